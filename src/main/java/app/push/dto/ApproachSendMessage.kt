package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SEND with send_type APPROACH: the driver is close to the origin. A missing kind decodes as 10.
 */
@Serializable
data class ApproachSendMessage(
    override val type: String,
    val callId: String,
    val kind: Int = 10,
    @SerialName("send_type") val sendType: String?,
) : PushMessageDto
