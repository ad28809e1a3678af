/*
 * Holds one route estimate: distance, time, an optional id, and a fare with its minimum and
 * maximum.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class EstimateRouteDto constructor(
    @c_2("distance")
    val distance: Int,
    @c_2("time")
    val time: Int,
    @c_2("id")
    val id: String?,
    @c_2("fare")
    val fare: Int,
    @c_2("min_fare")
    val minFare: Int,
    @c_2("max_fare")
    val maxFare: Int
) {
    /**
     * Prints all six properties in constructor order; a missing id prints as null.
     */
    override fun toString(): String =
        "EstimateRouteDto(distance=$distance, time=$time, id=$id, fare=$fare, minFare=$minFare, maxFare=$maxFare)"
}
