package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.d_2

/**
 * @param id 결제의 고유번호
 * @param fare 결제하는 요금
 * @param adjustFare 결제 정산된 요금
 * @param surgePrice 할증요금
 * @param discount 할인요금
 * @param status 상태
 * @param payId 결제 ID
 * @param receiptUrl 영수증URL
 * @param base 기본요금
 * @param commissionSupplyPrice 공급가액
 * @param commissionSurtaxPrice 세액
 * @param paymentType 결제매체
 * @param paidAt 결제시각
 * @param etcFee 기타요금
 * @param cardName 카드명
 * @param payApproveNo 결제승인번호
 */
data class PaymentDetailDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("fare")
    val fare: Int,
    @SerializedName("adjust_fare")
    val adjustFare: Int,
    @SerializedName("surge_price")
    val surgePrice: Int,
    @SerializedName("discount")
    val discount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("pay_id")
    val payId: String?,
    @SerializedName("receipt_url")
    val receiptUrl: String?,
    @SerializedName("base")
    val base: Int,
    @SerializedName("commission_supply_price")
    val commissionSupplyPrice: Int?,
    @SerializedName("commission_surtax_price")
    val commissionSurtaxPrice: Int?,
    @SerializedName("payment_type")
    val paymentType: String?,
    @SerializedName("paid_at")
    val paidAt: d_2?,
    @SerializedName("etc_fee")
    val etcFee: Int,
    @SerializedName("card_name")
    val cardName: String?,
    @SerializedName("pay_approve_no")
    var payApproveNo: String? = null,
)
