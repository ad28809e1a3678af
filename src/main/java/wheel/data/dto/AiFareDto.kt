/*
 * Serializable fare holder; a missing fare field decodes as null rather than failing.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.AiFareDto")
data class AiFareDto(@SerialName("fare") val fare: Int? = null)
