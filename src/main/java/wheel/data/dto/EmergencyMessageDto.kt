/*
 * Wraps one non-null text message as a serializable object.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmergencyMessageDto(
    val message: String
)
