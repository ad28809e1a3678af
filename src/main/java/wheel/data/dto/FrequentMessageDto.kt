/*
 * Serializable message with a numeric id; JSON keys match property names.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class FrequentMessageDto(
    val id: Long,
    val message: String,
)
