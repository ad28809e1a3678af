/*
 * Sealed command types for moving the map camera or updating the current location.
 */
package app.map

import app.model2.MapPoint

sealed class MapCommand {
    data class MoveCamera(val mapPoint: MapPoint, val zoomLevel: Int?) : MapCommand()
    data class UpdateCurrentLocation(val mapPoint: MapPoint, val moveMap: Boolean, val zoomLevel: Int?) : MapCommand()
}
