/*
 * Serializable coupon record holding a discount, a validity window, usage and transfer flags, and
 * display helpers. Identity rests only on id: equals and hashCode ignore every other field. Both
 * secondary constructors funnel into the primary one and always produce a PERCENT coupon.
 */
package app.model3

import app.time3.MoneyFormatter
import app.time3.atCurentZone
import java.io.Serializable
import java.time.Instant
import java.time.format.DateTimeFormatter

data class Coupon(
    var id: String? = null,
    var name: String,
    var discountType: DiscountType,
    var usableUntil: Instant? = null,
    var usableFrom: Instant? = null,
    var usedAt: Instant? = null,
    var sendedAt: Instant? = null,
    var discountValue: Int = 0,
    var limitValue: Int = 0,
    var transferable: Boolean = false,
    var transferableGive: Boolean = false,
    var transferableTake: Boolean = false,
    var friendName: String? = null,
    var isUsing: Boolean = false,
    var isExpired: Boolean = false,
) : Serializable {

    /**
     * Delegates with a null id and a null usableFrom, so the coupon is unsaved until an id is set.
     */
    constructor(name: String, usableUntil: Instant, discountValue: Int): this(null, name, usableUntil, null, discountValue)
    /**
     * Fixes discountType to PERCENT and leaves usage times, limit, transfer flags and friendName
     * at null, zero or false.
     */
    constructor(id: String?, name: String, usableUntil: Instant, usableFrom: Instant?, discountValue: Int):
            this(id, name, DiscountType.PERCENT, usableUntil, usableFrom, null, null, discountValue, 0, false, false, false, null, false, false)

    enum class DiscountType {
        AMOUNT, PERCENT
    }

    companion object {
        /**
         * A null coupon, or one without an id, counts as invalid.
         */
        fun isValidCoupon(coupon: Coupon?): Boolean {
            return coupon != null && coupon.id != null
        }
    }

    override fun toString(): String {
        return name
    }

    // Coupons are equal only when both carry the same non-null id
    override fun equals(other: Any?): Boolean {
        return try {
            id != null && other != null && other is Coupon && other.id == id
        } catch (e: Exception) { false }
    }

    /**
     * Consistent with equals, since every coupon without an id hashes to 0.
     */
    override fun hashCode(): Int = id?.hashCode() ?: 0

    fun isUsed(): Boolean = usedAt != null
    /**
     * Counts as transferred when the give flag is set while transferable is cleared.
     */
    fun isTransferred(): Boolean = transferableGive && !transferable

    val displayText: String
        get() = if (id == null) "" else if (discountType == DiscountType.PERCENT) "[${discountValue}% 할인] ${name}" else "[${MoneyFormatter.formatMoney(discountValue)}원 할인] ${name}"
    val expiredDate: String
        get() {
            // The pattern puts a tilde before year.month.day. The result is empty when usableUntil
            // is null.
            val formatter = DateTimeFormatter.ofPattern("~yyyy.MM.dd")
            return usableUntil?.atCurentZone()?.format(formatter) ?: ""
        }
}
