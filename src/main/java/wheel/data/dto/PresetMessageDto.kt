/*
 * Serializable wrapper that carries one message text under the key message.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PresetMessageDto(
    val message: String
)
