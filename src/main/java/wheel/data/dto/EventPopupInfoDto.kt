/*
 * Holds event popup settings, decoded by kotlinx.serialization from the snake_case JSON keys named
 * in each SerialName.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * preventDate may be null; when present, InstantSerializer decodes it into an Instant.
 */
@Serializable
data class EventPopupInfoDto(
    @SerialName("event_url") val eventUrl: String,
    @SerialName("prevent_date")
    @Serializable(with = InstantSerializer::class)
    val preventDate: Instant?,
    @SerialName("is_no_show_again") val isNoShowAgain: Boolean
)
