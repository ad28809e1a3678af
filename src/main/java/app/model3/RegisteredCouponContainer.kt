/*
 * Wraps a Coupon with a flag for whether coupons must be reloaded and an optional message;
 * equality and hashing cover all three fields.
 */
package app.model3

data class RegisteredCouponContainer(
    val couponReloadRequired: Boolean,
    val message: String?,
    val coupon: Coupon
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RegisteredCouponContainer) {
            return false
        }

        if (this.couponReloadRequired != other.couponReloadRequired) {
            return false
        }

        if (this.message != other.message) {
            return false
        }

        // Compares the coupons through Coupon's own equals, so how this container matches depends
        // on it.
        if (this.coupon != other.coupon) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + couponReloadRequired.hashCode()
        // A null message adds 0, keeping the hash consistent with equals treating two null
        // messages as equal.
        hash = 31 * hash + (message?.hashCode() ?: 0)
        hash = 31 * hash + coupon.hashCode()
        return hash
    }
}
