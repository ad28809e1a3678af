/*
 * Serializable route estimate: distance, time, a nullable id, and the fare with its min and max
 * bounds read from snake_case JSON keys.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EstimateRouteDto (
    val distance: Int,
    val time: Int,
    val id: String?,
    val fare: Int,
    @SerialName("min_fare")
    val minFare: Int,
    @SerialName("max_fare")
    val maxFare: Int
)
