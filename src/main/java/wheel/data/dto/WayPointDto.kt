/*
 * Describes one waypoint with a display name, a fare and an after_dispatched flag. No property has
 * a default, so all three JSON keys must be present.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.WayPointDto")
data class WayPointDto(
    @SerialName("display_name") val displayName: String,
    @SerialName("fare") val fare: Int,
    @SerialName("after_dispatched") val after_dispatched: Boolean
)
