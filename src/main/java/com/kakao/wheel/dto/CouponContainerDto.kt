/*
 * Sums up a set of coupons: how many there are, when the newest was created, and the coupon chosen
 * by default.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

/**
 * The selected coupon comes from the "default" key. It is a var, so it can be replaced after
 * parsing, and it may be null.
 */
data class CouponContainerDto(
    @SerializedName(value = "count")
    val count: Int,
    @SerializedName(value = "most_recently_created_at")
    val mostRecentlyCreatedAt: ZonedDateTime?,
    @SerializedName(value = "default")
    /**
     * 선택된 쿠폰
     */
    var coupon: CouponDto?
)
