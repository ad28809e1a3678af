/*
 * Serializable title and message strings plus a fare that decodes to 0 when omitted.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutBackDto(
        @SerialName("title")
        val title: String?,
        @SerialName("message")
        val message: String?,
        @SerialName("fare")
        val fare: Int = 0
)
