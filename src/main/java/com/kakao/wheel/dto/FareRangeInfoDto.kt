package com.kakao.wheel.dto

import com.google.gson.u.c_2

/**
 * @param message 예상요금 안내 메시지(안내멘트)
 */
data class FareRangeInfoDto(
    @c_2("fixed_fare_range_info")
    val fixedFareRangeInfo: FixedFareRangeInfoDto?,
    @c_2("message")
    val message: String,
    @c_2("default_min_fare")
    val defaultMinFare: Int,
    @c_2("default_max_fare")
    val defaultMaxFare: Int
)
