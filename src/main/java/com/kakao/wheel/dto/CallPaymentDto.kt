/*
 * Immutable Gson-mapped payment record for a call, keyed by a non-null id. It holds the fare,
 * adjusted fare, surge price and discount as Int amounts, plus a nullable status, pay id, card,
 * coupon and receipt URL.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class CallPaymentDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("fare")
    val fare: Int,
    @SerializedName("adjust_fare")
    val adjustFare: Int,
    @SerializedName("surge_price")
    val surgePrice: Int,
    @SerializedName("discount")
    val discount: Int,
    @SerializedName("status")
    val status: String?,
    @SerializedName("pay_id")
    val payId: String?,
    @SerializedName("card")
    val card: CardInfoDto?,
    @SerializedName("coupon")
    val coupon: CouponDto?,
    @SerializedName("receipt_url")
    val receiptUrl: String?,
)
