/*
 * Java-serializable fare range with default bounds, a message and a nullable FixedFareRangeInfo,
 * which is itself Serializable.
 */
package app.model3

import java.io.Serializable

data class FareRangeInfo(
    val fixedFareRangeInfo: FixedFareRangeInfo?,
    val message: String,
    val defaultMinFare: Int,
    val defaultMaxFare: Int,
) : Serializable
