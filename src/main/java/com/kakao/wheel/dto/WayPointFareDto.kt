/*
 * Carries a waypoint distance with its minimum and maximum fare, as read from JSON.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class WayPointFareDto(
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("min_fare")
    val minFare: Int,
    @SerializedName("max_fare")
    val maxFare: Int
)
