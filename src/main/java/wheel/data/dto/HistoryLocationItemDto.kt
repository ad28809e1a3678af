/*
 * Serializable history entry pairing a location with its source and selection time, converted
 * through InstantSerializer.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent selected_at falls back to the current time, while an explicit null stays null.
 */
@Serializable
data class HistoryLocationItemDto(
    val location: LocationItemDto,

    @SerialName(value = "history_source")
    val historySource: String,

    @Serializable(with = InstantSerializer::class)
    @SerialName(value = "selected_at")
    val selectedAt: Instant? = Instant.now(),
)
