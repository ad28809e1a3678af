package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 배너 정보 dto
 */
data class BannerInfoDto(
    @SerializedName("image_url")
    var imageUrl: String?,
    @SerializedName("scheme")
    var scheme: String?
)
