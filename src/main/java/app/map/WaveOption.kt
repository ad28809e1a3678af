package app.map

import app.resources.Drawables

/** How CurrentLocationMarker.showAt plays the wave around the marker. */
enum class WaveOption { NoWave, ShowWave, ShowWaveInfinite }

/** The icons of the current-location marker and its heading arrow. */
sealed class MarkerResources(val currentMarkerResId: Int, val directionResId: Int) {
    object DefaultMarkerResources : MarkerResources(Drawables.ic_24_currentlocation, Drawables.ic_24_current_direction)
}
