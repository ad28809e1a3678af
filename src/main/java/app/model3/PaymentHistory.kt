/*
 * Records one card transaction with its amount, time, card name and outcome; the status and time
 * may be null.
 */
package app.model3

import java.time.Instant

data class PaymentHistory(

    val id: Int,
    val requestAmount: Int,
    val status: HistoryStatus?,
    val transactedAt: Instant?,
    val cardName: String
) {
    enum class HistoryStatus {
        COMPLETED,
        FAILED,
        CANCELLED,
        CANCEL_FAILED,

        UNKNOWN;
    }
}
