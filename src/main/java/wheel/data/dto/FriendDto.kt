/*
 * Serializable friend record renaming four snake_case JSON keys; the image URL and open API id may
 * be null.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FriendDto(
    @SerialName("profile_nickname")
    val name: String,
    @SerialName("profile_thumbnail_image")
    val imageUrl: String?,
    @SerialName("talk_user_id")
    val talkUserId: Long,
    @SerialName("open_api_user_id")
    val openApiUserId: String?,
)
