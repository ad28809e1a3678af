/*
 * Decodes a coupon summary of a count, the newest creation time as an Instant, and one coupon read
 * from the JSON key default.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponContainerDto(
    val count: Int,
    @SerialName("most_recently_created_at")
    @Serializable(with = InstantSerializer::class) val mostRecentlyCreatedAt: Instant?,
    @SerialName("default") var coupon: CouponDto?
)
