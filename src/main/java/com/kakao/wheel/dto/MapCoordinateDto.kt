/*
 * Pairs non-null double latitude and longitude for one map point.
 */
package com.kakao.wheel.dto

data class MapCoordinateDto(
    val latitude: Double,
    val longitude: Double
)
