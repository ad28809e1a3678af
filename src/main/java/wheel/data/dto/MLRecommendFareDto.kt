/*
 * Carries four nullable recommended fares, A to D, and a key, which kotlinx.serialization maps
 * from the exp_fare_a to exp_fare_d and key fields.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MLRecommendFareDto(
    @SerialName("exp_fare_a") val recommendedFareA: Int?,
    @SerialName("exp_fare_b") val recommendedFareB: Int?,
    @SerialName("exp_fare_c") val recommendedFareC: Int?,
    @SerialName("exp_fare_d") val recommendedFareD: Int?,
    @SerialName("key") val expKey: String?
)
