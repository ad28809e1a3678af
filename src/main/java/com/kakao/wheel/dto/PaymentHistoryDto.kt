package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.d_2

/**
 * 결제 내역
 *
 * @param id id
 * @param requestAmount 요청된 요금
 * @param status 결제 상태
 * @param transactedAt 요청된 시각
 * @param cardName 결제 요청된 카드
 *
 */
data class PaymentHistoryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("request_amount")
    val requestAmount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("transacted_at")
    val transactedAt: d_2,
    @SerializedName("card_name")
    val cardName: String,
) {
    /**
     * Status is compared as the literal Korean text, so these constants must match the received
     * status strings exactly, character for character.
     */
    companion object {
        const val COMPLETED = "결제성공"
        const val CANCELLED = "취소성공"
        const val CANCEL_FAILED = "취소실패"
        const val FAILED = "결제실패"
    }
}
