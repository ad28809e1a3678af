/*
 * Holds the fare read from the JSON key current_fare.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A JSON null under current_fare becomes a null currentFare.
 */
@Serializable
data class RetryFareDto(
    @SerialName("current_fare")
    val currentFare: Int?
)
