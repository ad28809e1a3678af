/*
 * Gson-mapped result of four optional expected fares, labelled A to D, plus an optional key
 * string; any of them may be null.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class MLRecommendFareDto(
    @SerializedName("exp_fare_a")
    val recommendedFareA: Int?,
    @SerializedName("exp_fare_b")
    val recommendedFareB: Int?,
    @SerializedName("exp_fare_c")
    val recommendedFareC: Int?,
    @SerializedName("exp_fare_d")
    val recommendedFareD: Int?,
    @SerializedName("key")
    val expKey: String?
)
