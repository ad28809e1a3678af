/*
 * Holds a friend's name and talkUserId; imageUrl and openApiUserId are nullable.
 */
package app.model3

data class Friend(
    val name: String,
    val imageUrl: String?,
    val talkUserId: Long,
    val openApiUserId: String?
)
