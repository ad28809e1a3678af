/*
 * Serializable holder that maps the snake_case keys preset_messages and frequent_messages onto two
 * required message lists.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FrequentMessageContainerDto(
    @SerialName("preset_messages")
    val presetMessages: List<PresetMessageDto>,
    @SerialName("frequent_messages")
    val frequentMessages: List<FrequentMessageDto>,
)
