/*
 * Holds one fare quote's bounds, warning threshold and message, fare types and quoteUuid; aiFare
 * and estimatedInfo may be null.
 */
package app.model3

data class FareInfo(
    val aiFare: AiFare?,
    val minFare: Int,
    val maxFare: Int,
    val warnUpperBoundary: Int,
    val warnMessage: String,
    val fareTypeList: List<UIComponent.FareType>,
    val estimatedInfo: EstimatedInfo?,
    val quoteUuid: String,
    val retryCallAdditionalFare: Int
)
