package location.dto

import kotlinx.serialization.Serializable

/**
 * A missing key reads as 0 rather than failing.
 */
@Serializable
data class RouteInfoDto(
    val distance: Int = 0,
    val time: Int = 0,
    val toll: Int = 0
)
