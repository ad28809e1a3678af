/*
 * Every field defaults to zero, so FixedFareRangeInfo() builds with no arguments, and the class is
 * Serializable.
 */
package app.model3

import java.io.Serializable

data class FixedFareRangeInfo(
    val id: Long = 0,
    val minFare: Int = 0,
    val maxFare: Int = 0,
    val beginEstimatedFare: Int = 0,
    val endEstimatedFare: Int = 0,
    val maxRatio: Int = 0
) : Serializable
