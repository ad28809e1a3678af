/*
 * Serializable record of one call's payment, with fare, adjusted fare, discount, optional status,
 * pay id, card, coupon and receipt URL.
 */
package app.model3

import java.io.Serializable

data class CallPayment(
    val id: String,
    val fare: Int,
    val adjustFare: Int,
    val discount: Int,
    val status: PaymentStatus?,
    val payId: String?,
    val card: CardInfo?,
    val coupon: Coupon?,
    val receiptUrl: String?
): Serializable {
    @Suppress("unused")
    enum class PaymentStatus {
        INIT,
        PAID,
        UNPAID,
        OVERPAID,
        CANCELLED
    }
}
