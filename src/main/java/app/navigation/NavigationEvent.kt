package app.navigation

/**
 * A request to open a page, with an optional message for it (a coupon id, a block reason ...).
 */
data class NavigationEvent(val page: Screen, val message: String? = null)
