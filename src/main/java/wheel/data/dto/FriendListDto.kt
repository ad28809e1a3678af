/*
 * Serializable friend list pairing an Int count with a nullable FriendDto list.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FriendListDto(
    val count: Int,
    val list: List<FriendDto>?,
)
