package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 차량 정보
 */
data class CarModelDto(
    /**
     * id
     */
    @SerializedName("id")
    var id: Int,
    /**
     * 차종
     */
    @SerializedName("name")
    var name: String,
    /**
     * 국산
     */
    @SerializedName("is_domestic")
    var isDomestic: Boolean,
    /**
     * 이용 가능한 인승 목록
     */
    @SerializedName("seaters")
    var seaters: List<Int>?
)
