/*
 * Wraps a Call for the call history list and derives what each row shows: the start date, a
 * payment label, and flags for a canceled payment, a missing rating, an adjusted fare and surge.
 * The wrapped call is fixed, while isOpened can change. Whether the rating prompt appears depends
 * on a time window measured from the call's last update.
 */
package app.callhistory

import app.model3.Call
import app.model3.CallPayment
import app.time3.atCurentZone
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

data class CallHistoryItem(
    val call: Call,
    var isOpened: Boolean
) {
    private val dateFormatter = DateTimeFormatter.ofPattern("uuuu.MM.dd")

    /**
     * The date is empty when the call has no driving or no start time. Otherwise the start time is
     * formatted as year.month.day in the current zone.
     */
    val date: String
        get() = call.driving?.startAt
            ?.atCurentZone()
            ?.format(dateFormatter)
            .orEmpty()

    val cardName: String
        get() = when (call.paymentType) {
            Call.PaymentType.CASH -> "현금 지급"
            else -> call.payment?.card?.cardName ?: "알 수 없음"
        }

    val isPaymentCanceled: Boolean
        get() = call.payment?.status == CallPayment.PaymentStatus.CANCELLED

    val isNoRated: Boolean
        get() = call.driverRating == null

    /**
     * This is true when there is no payment at all. Any adjustFare other than 0, including a null
     * one, also counts as adjusted.
     */
    fun hasAdjustFare(): Boolean = (call.payment == null) || (call.payment?.adjustFare != 0)

    fun hasSurge(): Boolean = (call.surge != null)

    /**
     * The window ends 5 minutes after updatedAt when shortBuffer is set, otherwise 3 days after.
     * For example, an update 2 minutes ago gives true with the short buffer, but 10 minutes ago
     * gives false. A null updatedAt always gives false.
     */
    fun isRecentHistory(shortBuffer: Boolean): Boolean {
        val ratingExpiredAt = if (shortBuffer) {
            call.updatedAt?.plus(5L, ChronoUnit.MINUTES)
        } else {
            call.updatedAt?.plus(3L, ChronoUnit.DAYS)
        }

        val rated = if (ratingExpiredAt != null) {
            Instant.now().isBefore(ratingExpiredAt)
        } else {
            false
        }

        return rated
    }

    fun showRating(shortBuffer: Boolean): Boolean {
        return isRecentHistory(shortBuffer) && isNoRated
    }

    override fun toString(): String = "CallHistory(call=$call, isOpened=$isOpened)"
}
