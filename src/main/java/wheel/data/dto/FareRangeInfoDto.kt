/*
 * Carries a fare range payload decoded with kotlinx.serialization, where SerialName maps
 * snake_case keys to properties.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only fixedFareRangeInfo accepts null, and no property has a default.
 */
@Serializable
data class FareRangeInfoDto(
    @SerialName("fixed_fare_range_info")
    val fixedFareRangeInfo: FixedFareRangeInfoDto?,
    val message: String,
    @SerialName("default_min_fare")
    val defaultMinFare: Int,
    @SerialName("default_max_fare")
    val defaultMaxFare: Int
)
