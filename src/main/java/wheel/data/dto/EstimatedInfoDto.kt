/*
 * Carries an estimated distance, time, fare and fare range, serialized with kotlinx.serialization
 * using snake_case keys.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EstimatedInfoDto(
    val distance: Int,
    val time: Int,
    val fare: Int,
    @SerialName("min_fare")
    val minFare: Int,
    @SerialName("max_fare")
    val maxFare: Int,
)
