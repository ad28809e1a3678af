/*
 * Holds a nullable dispatch-probability estimate, and the property name itself serves as its JSON
 * key.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.CallRequestInfoDto")
data class CallRequestInfoDto(
    val estimated_dispatch_probability: Float?
)
