/*
 * Holds one coupon's discount, validity window, transfer flags and usage status, and can build a
 * placeholder coupon that stands for the coupon-choice entry.
 */
package app.booking

import java.time.Instant

data class HomeCoupon(
    val id: String? = null,
    val name: String,
    val discountType: DiscountType,
    val usableUntil: Instant? = null,
    val usableFrom: Instant? = null,
    val usedAt: Instant? = null,
    val sendedAt: Instant? = null,
    val discountValue: Int = 0,
    val limitValue: Int = 0,
    val transferable: Boolean = false,
    val transferableGive: Boolean = false,
    val transferableTake: Boolean = false,
    val friendName: String? = null,
    val isUsing: Boolean = false,
    val isExpired: Boolean = false,
) {
    /**
     * True only when the id is null and the name exactly matches the placeholder name, so a real
     * coupon with a null id and that name also counts as empty.
     */
    fun isEmptyCoupon(): Boolean = id == null && name == "쿠폰 선택"

    companion object {
        /**
         * 쿠폰 선택 항목으로 쓰이는 빈 쿠폰을 만든다.
         */
        fun createEmptyCoupon() = HomeCoupon(name = "쿠폰 선택", discountType = DiscountType.AMOUNT)
    }

    enum class DiscountType {
        AMOUNT,
        PERCENT, ;
    }
}
