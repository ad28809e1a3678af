/*
 * Holds minimum and maximum fare bounds, a warning threshold and a message, none of which has a
 * default.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FixedFareRangeDto(
    val min: Int,
    val max: Int,
    @SerialName("warn_upper_boundary")
    val warnUpperBoundary: Int,
    val message: String
)
