/*
 * Carries one driving record through kotlinx.serialization, mapping snake_case keys to camelCase
 * properties and converting both timestamps with InstantSerializer.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only distance is non-null; the other four fields accept null.
 */
@Serializable
data class DrivingDto(
    val id: String?,
    @SerialName("call_id")
    val callId: String?,
    @SerialName("start_at")
    @Serializable(with = InstantSerializer::class)
    val startAt: Instant?,
    @SerialName("end_at")
    @Serializable(with = InstantSerializer::class)
    val endAt: Instant?,
    val distance: Int
)
