/*
 * Carries a call's rating score, optional text and categories, and block flag.
 */
package app.model3

data class SendDriverRating(
    val callId: String,
    val score: Int,
    val content: String?,
    val needBlock: Boolean,
    val categories: String?
)
