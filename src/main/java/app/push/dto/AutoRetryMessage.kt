package app.push.dto

import kotlinx.serialization.Serializable

/**
 * AUTO_RETRY: the server asked drivers again for a call; originCallId and rootCallId name the
 * calls it retries.
 */
@Serializable
data class AutoRetryMessage(
    val callId: String? = null,
    val userId: String? = null,
    val originCallId: String? = null,
    val rootCallId: String? = null,
    override val type: String,
    val content: String? = null,
) : PushMessageDto
