package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName

/**
 * A missing key reads as 0 rather than failing, despite the non-null Ints.
 */
data class FindRouteDto(
    @SerializedName("distance") val distance: Int,
    @SerializedName("time") val time: Int,
    @SerializedName("toll") val toll: Int
)
