package location.dto

import kotlinx.serialization.Serializable

/**
 * An absent route stays null, so callers must null-check it before use.
 */
@Serializable
data class FindRouteContainerDto(
    val type: String = "",
    val route: RouteInfoDto? = null
)
