/*
 * Bundles a call with its card, coupon and estimated route, each of them nullable, as one
 * Gson-decoded object.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class CallDetailDto (
	var call: CallDto?,

	var card: CardInfoDto?,

	var coupon: CouponDto?,

	@SerializedName("estimated_route")
	val estimatedRoute: EstimateRouteDto?
)
