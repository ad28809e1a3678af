/*
 * Holds four integer fares alongside a nullable uuid and creation string.
 */
package com.kakao.wheel.domain.model

data class RecommendFareABProperty(
    val uuid: String?,
    val created_at: String?,
    val fare_a: Int,
    val fare_b: Int,
    val fare_c: Int,
    val fare_d: Int
)
