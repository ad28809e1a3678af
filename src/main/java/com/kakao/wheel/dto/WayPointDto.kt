/*
 * Pairs a waypoint's display name with its fare, both mapped from JSON keys.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class WayPointDto(
    @SerializedName("display_name")
    val displayName: String,
    @SerializedName("fare")
    val fare: Int
)
