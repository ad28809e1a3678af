/*
 * Optional promotion URL and exposure-day count, both defaulted for argument-free construction.
 */
package app.model3

data class PromotionInfo(
    val promotionUrl: String? = null,
    val exposureDays: Int = 0
)
