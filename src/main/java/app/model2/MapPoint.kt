package app.model2

/**
 * A point on the map, in degrees.
 */
data class MapPoint(val lat: Double, val lng: Double) : java.io.Serializable
