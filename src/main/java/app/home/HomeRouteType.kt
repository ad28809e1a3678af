package app.home

import app.booking.FareProvider
import app.booking.LocationInfo

/**
 * Which home screen shows: HOME (no destination yet) or HOME_WITH_ROUTE (fare items and the call
 * button for a chosen destination).
 */
enum class HomeRouteType {
    HOME,
    HOME_WITH_ROUTE;

    companion object {
        /** A destination picked to a place gives the route screen; the start and fare choice stay on it. */
        fun getHomeRouteType(
            startLocationDetail: LocationInfo,
            endLocationDetail: LocationInfo,
            selectedServiceItem: FareProvider?,
        ): HomeRouteType = if (endLocationDetail is LocationInfo.LocationDetail) HOME_WITH_ROUTE else HOME
    }
}
