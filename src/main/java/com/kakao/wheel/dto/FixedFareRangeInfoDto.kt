/*
 * Holds a fixed fare range with its estimated-fare bounds and ratio.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

/**
 * Every field defaults to zero when a caller omits it.
 */
data class FixedFareRangeInfoDto(
    @c_2("id")
    val id: Long = 0,
    @c_2("min_fare")
    val minFare: Int = 0,
    @c_2("max_fare")
    val maxFare: Int = 0,
    @c_2("begin_estimated_fare")
    val beginEstimatedFare: Int = 0,
    @c_2("end_estimated_fare")
    val endEstimatedFare: Int = 0,
    @c_2("max_ratio")
    val maxRatio: Int = 0
)
