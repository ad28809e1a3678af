/*
 * Defines the serializable SEND command for one driver, identified by its class serial name when
 * encoded as a CommandDto.
 */
package app.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.send.SendCommandDto")
data class SendCommandDto(
    @SerialName("type")
    val type: String = "SEND",
    @SerialName("driver_id")
    val driverId: String
) : CommandDto {

    // Serialized, but not part of equals/hashCode/toString/copy
    var failover: String? = null

    companion object {
        /**
         * Same value as the default of type.
         */
        val TYPE = "SEND"
    }
}
