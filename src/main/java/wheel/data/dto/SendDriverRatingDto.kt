/*
 * Serializable payload rating a call, with score, optional content and categories, and block flag.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SendDriverRatingDto(
    val callId: String,
    val score: Int,
    val content: String?,
    val needBlock: Boolean,
    val categories: String?,
)
