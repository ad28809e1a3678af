package location.dto

import kotlinx.serialization.Serializable

/**
 * Absent keys stay null, so callers must null-check route before use.
 */
@Serializable
data class FindRouteContainerDto(
    val type: String? = null,
    val route: RouteInfoDto? = null
)
