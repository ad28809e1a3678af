/*
 * Groups an invited flag, recommended and existing friend lists, and a date note for a promotion.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The field-level SerialName maps the snake_case key recommend_friends, while the other fields use
 * their property names unchanged.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.PromotionFriendListDto")
data class PromotionFriendListDto(
    val invited: Boolean,
    @SerialName("recommend_friends")
    val recommendFriends: List<FriendDto>?,
    val friends: List<FriendDto>?,
    val note: PromotionDateDto?
)
