package app.model3

/** A found route: distance (m), time (s) and toll (won). */
data class RouteInfo(
    val distance: Int,
    val time: Int,
    val toll: Int
)
