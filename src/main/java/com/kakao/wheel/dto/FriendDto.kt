package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson maps these snake_case JSON keys; only imageUrl and openApiUserId may be null.
 */
data class FriendDto(
    /**
     * 사용자 프로필 닉네임
     */
    @SerializedName("profile_nickname")
    val name: String,

    /**
     * 사용자 프로필 사진 URL.
     */
    @SerializedName("profile_thumbnail_image")
    val imageUrl: String?,

    /**
     * 사용자의 카카오톡 고유 ID
     */
    @SerializedName("talk_user_id")
    val talkUserId: Long,

    @SerializedName("open_api_user_id")
    val openApiUserId: String?
)
