/*
 * Fixed min and max bounds with a warning threshold and message; unlike FixedFareRangeInfo, it is
 * not Serializable.
 */
package app.model3

data class FixedFareRange(
    val min: Int,
    val max: Int,
    val warnUpperBoundary: Int,
    val message: String,
)
