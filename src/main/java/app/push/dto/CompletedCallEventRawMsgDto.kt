/*
 * Serializable push message for a completed call; a payload without kind decodes with 10.
 */
package app.push.dto

import kotlinx.serialization.Serializable

@Serializable
data class CompletedCallEventRawMsgDto(
    override val type: String,
    val callId: String,
    val kind: Int = 10,
): PushMessageDto
