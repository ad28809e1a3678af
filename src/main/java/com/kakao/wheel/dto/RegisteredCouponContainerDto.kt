/*
 * Wraps a registered coupon, an optional message and a flag for whether coupons need reloading.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class RegisteredCouponContainerDto(
    @SerializedName("coupon_reload_required")
    val couponReloadRequired: Boolean,
    @SerializedName("message")
    val message: String?,
    @SerializedName("coupon")
    val coupon: CouponDto
)
