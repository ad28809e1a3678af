/*
 * Bundles a call request's options in one data class; paymentType is the only field without a
 * default, so every construction must supply it. The other fields default to null, zero or false,
 * and recommendFare alone is a var that can change after construction.
 */
package com.kakao.wheel.dto

/**
 * 콜 요청 옵션
 */
data class CallOptionDto(
    val startLocationItem: CallArgLocationItemDto? = null,
    val endLocationItem: CallArgLocationItemDto? = null,
    val retryCount: Int = 0,
    val card: CardInfoDto? = null,
    val coupon: CouponDto? = null,
    val hasAvailableCoupons: Boolean = false,
    val estimateFare: EstimateRouteDto? = null,
    val surgeFare: SurgeFareDto? = null,
    val fareRangeInfo: FareRangeInfoDto? = null,
    val pinCode: String? = null,
    val car: CarInfoDto? = null,
    val defaultCoupon: CouponDto? = null,
    val useFixedFare: Boolean = false,
    val fixedFare: Int = 0,
    val ref: String? = null,
    val paymentType: String,
    var recommendFare: Int? = null, //추천금
    val estimateRouteContainerDto: EstimatedRouteContainerDto? = null
){
    companion object {
        /**
         * As a const in the companion object, this string is reachable as
         * CallOptionDto.RECOMMEND_FARE_ID without an instance and is inlined at each use.
         */
        const val RECOMMEND_FARE_ID = "5"
    }
}
