/*
 * Serializable chat push message tied to a call, carrying its text content.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatEventRawMsgDto(
    override val type: String,
    val callId: String,
    val kind: Int = 10,
    @SerialName("send_type") val sendType: String?,
    val content: String
): PushMessageDto
