/*
 * Declares control of a Kakao vector map in terms of MapPoint, Camera and layer types. A caller
 * passes a MapView to initialize, together with an optional starting centre and a callback that
 * receives the KakaoMap. The camera, zoom, gesture and location methods are declared to act on
 * that map. Camera moves and touches are exposed as Flows, while getCamera and awaitCameraMoveEnd
 * suspend. Markers and polylines are placed through MapLayer objects, which addLayer returns for a
 * given LifecycleOwner.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import app.model2.MapPoint
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.MapView
import kotlinx.coroutines.flow.Flow

/**
 * 지도 조작을 추상화한 인터페이스.
 */
interface MapController2 {
    fun initialize(
        view: MapView,
        center: MapPoint? = null,
        callback: ((KakaoMap) -> Unit)? = null
    )

    fun center(point: MapPoint, animated: Boolean = true)
    fun setZoomLevel(zoomLevel: Int)
    /** Zooms by [scale] (0.7 shows the map at 70 %) around [point], or the centre when it is null. */
    fun scaleBy(scale: Float, point: MapPoint?)
    fun resetCamera(animate: Boolean = true, location: MapPoint? = null)
    fun resetCameraAngleTilt(animated: Boolean = true)
    fun fitAll(points: List<MapPoint>, padding: Int = 48)
    fun setShowCurrentLocation(show: Boolean)
    fun setCurrentLocation(point: MapPoint)
    fun updateLogoPosition(leftMarginDp: Float, bottomMarginDp: Float)
    fun setVisibleRect(rect: Rect)

    fun onCameraMoveStart(animated: Boolean = true): Flow<Camera>
    fun onCameraMoveEnded(animated: Boolean = true): Flow<Camera>

    fun onTouch(): Flow<Unit>


    fun setGesturesEnabled(enabled: Boolean)
    fun getCenter(): MapPoint?
    suspend fun getCamera(): Camera?
    suspend fun awaitCameraMoveEnd()

    fun removeLayer(layer: MapLayer)
    suspend fun addLayer(owner: LifecycleOwner): MapLayer

    /**
     * Snapshot of camera state, returned by getCamera and emitted by the move-start and move-end
     * flows.
     */
    data class Camera(
        val location: MapPoint,
        val zoomLevel: Int,
        val rotation: Angle,
        val tilt: Angle
    )

    /**
     * The marker and polyline handles returned here are what removeMarker and removePolyline
     * accept.
     */
    interface MapLayer {
        fun addMarker(
            mapPoint: MapPoint,
            bitmap: Bitmap,
            zOrder: Int = 0,
            onClickListener: () -> Unit = {}
        ): MapMarker

        fun addPolyline(points: List<MapPoint>, kind: Polyline.PolylineKind): Polyline
        fun getObjects(): Set<Any>
        var isVisible: Boolean
        fun removeAll()
        fun removeMarker(marker: MapMarker)
        fun removePolyline(polyline: Polyline)
    }

    class Polyline {
        /**
         * ROUTE is the only polyline kind declared.
         */
        enum class PolylineKind { ROUTE }
    }

    interface MapMarker {
        val onClickListener: () -> Unit
        fun move(mapPoint: MapPoint)
    }

    enum class RoutePointType {
        Origin, Destination, Driver
    }

    companion object {
        const val DEFAULT_ZOOM_LEVEL = 18
    }
}
