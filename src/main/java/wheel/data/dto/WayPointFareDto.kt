/*
 * Pairs a distance with min_fare and max_fare bounds; none has a default, so each key is required.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WayPointFareDto(
    val distance: Int,
    @SerialName("min_fare") val minFare: Int,
    @SerialName("max_fare") val maxFare: Int,
)
