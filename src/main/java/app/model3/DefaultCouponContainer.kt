/*
 * Pairs a coupon count and latest creation instant with an optional coupon.
 */
package app.model3

import java.time.Instant

data class DefaultCouponContainer(
    val count: Int,
    val mostRecentlyCreatedAt: Instant?,
    var coupon: Coupon?
)
