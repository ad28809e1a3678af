package app.model2

/**
 * A point on the map in degrees, as the map screens and their view models hand it around.
 */
data class MapPoint(val lat: Double, val lng: Double)
