/*
 * Push payload decoded by kotlinx.serialization, carrying a call id, send type and location.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TrackingEventRawMsgDto(
    override val type: String,
    val callId: String,
    val kind: Int = 10,
    @SerialName("send_type") val sendType: String?,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
) : PushMessageDto
