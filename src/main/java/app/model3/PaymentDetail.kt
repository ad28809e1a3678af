/*
 * Describes one payment's fare breakdown, status, method, receipt and card details, with nullable
 * fields for anything absent. Only payApproveNo is mutable, so it can be set after construction
 * while everything else stays fixed.
 */
package app.model3

import java.time.Instant

data class PaymentDetail(
    val id: String?,
    val fare: Int,
    val adjustFare: Int,
    val surgePrice: Int,
    val discount: Int,
    val status: CallPayment.PaymentStatus?,
    val payId: String?,
    val receiptUrl: String?,
    val base: Int,
    val commissionSupplyPrice: Int?,
    val commissionSurtaxPrice: Int?,
    val paymentType: PaymentMethod,
    val paidAt: Instant?,
    val etcFee: Int,
    val cardName: String?,

    /**
     * 카드 승인번호
     */
    var payApproveNo: String? = null
) {
    enum class PaymentMethod {
        UNKNOWN, CARD, CASH;
    }
}
