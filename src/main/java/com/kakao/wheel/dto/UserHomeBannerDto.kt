/*
 * Holds a home banner's type, content and text, each declared nullable.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class UserHomeBannerDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("text")
    val text: String?
)
