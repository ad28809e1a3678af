/*
 * Promotion friend data: an invited flag, two nullable FriendDto lists and a nullable
 * PromotionDateDto note holding the dates.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class PromotionFriendListDto(
    @SerializedName("invited")
    val invited: Boolean,
    @SerializedName("recommend_friends")
    val recommendFriends: List<FriendDto>?,
    @SerializedName("friends")
    val friends: List<FriendDto>?,
    @SerializedName("note")
    val note: PromotionDateDto?
)
