/*
 * Defines a serializable command that sets a tracking mode for a driver's call; type stays SEND,
 * and send_type tells it apart.
 */
package app.command

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.send.TrackingIntervalCommandDto")
data class TrackingIntervalCommandDto(
    @SerialName("type") val type: String = "SEND",
    @SerialName("driver_id") val driverId: String,
    @SerialName("call_id") val callId: String,
    @SerialName("mode") val mode: String,
    @SerialName("send_type") val sendType: String = SEND_TYPE
) : CommandDto {
    companion object {
        /**
         * Default for sendType, the send_type field.
         */
        val SEND_TYPE = "TRACKING_INTERVAL"
    }
}
