/*
 * Gson-mapped friend list holding a count and an optional list of friends.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class FriendListDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("list")
    val list: List<FriendDto>?
)
