/*
 * Serializable bundle of a call, its card, an optional coupon and an estimated route.
 */
package app.model3

import java.io.Serializable

data class CallDetail(
    var call: Call?,
    var card: CardInfo,
    var coupon: Coupon?,
    val estimatedRoute: EstimateRoute?
): Serializable
