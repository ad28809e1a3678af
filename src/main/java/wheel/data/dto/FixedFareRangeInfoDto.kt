/*
 * Holds a fixed fare range record whose snake_case JSON keys map onto camelCase properties.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to 0, so a missing key decodes as 0 instead of failing.
 */
@Serializable
data class FixedFareRangeInfoDto(
    val id: Long = 0,
    @SerialName("min_fare")
    val minFare: Int = 0,
    @SerialName("max_fare")
    val maxFare: Int = 0,
    @SerialName("begin_estimated_fare")
    val beginEstimatedFare: Int = 0,
    @SerialName("end_estimated_fare")
    val endEstimatedFare: Int = 0,
    @SerialName("max_ratio")
    val maxRatio: Int = 0
)
