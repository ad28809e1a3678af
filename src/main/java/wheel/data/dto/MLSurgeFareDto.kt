/*
 * Wraps one nullable surge_fare integer for each recommendation slot.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MLSurgeFareDto(
    @SerialName("surge_fare") val surgeFare: Int?
)
