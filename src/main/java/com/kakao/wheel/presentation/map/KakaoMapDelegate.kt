/*
 * Adapts a Kakao vector map to the MapController2 interface: it starts the map from a MapView,
 * holds the ready KakaoMap, and offers camera control, a current-location marker, camera event
 * flows and layers of markers and route lines. Calls made before the map exists are queued as
 * callbacks in pendingActions and run once initialize has the map, so callers may use the delegate
 * straight away. Camera and info-window events from the map fan out to sets of listeners that
 * flows, awaits and layers add and remove. Work runs in coroutines tied to the activity's
 * lifecycle.
 */
package com.kakao.wheel.presentation.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.BindingHost
import app.binding.ViewHelper
import app.map.CurrentLocationMarker
import app.map.MapController2
import app.map.Radian
import app.map.WaveOption
import app.map.toMapPoint
import app.model2.MapPoint
import app.map.adjustLogoPosition
import app.map.addInfoWindowCompat
import app.map.build
import app.map.setCompassOnTopOfMap
import app.map.setVisible
import app.map.startAndAwait
import app.util.trySuspend
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdate
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import com.kakao.vectormap.mapwidget.component.GuiImage
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class KakaoMapDelegate(val activity: AppCompatActivity) :
    MapController2,
    BindingHost,
    LifecycleOwner {

    override val lifecycle: Lifecycle
        get() = activity.lifecycle

    /**
     * The BindingHost helpers all forward to the ViewHelper built on the same activity.
     */
    override fun getColorValue(colorRes: Int): Int {
        return mapHelper.getColorValue(colorRes)
    }

    override fun getContext(): Context? {
        return mapHelper.getContext()
    }

    override fun getDp(dp: Int): Int {
        return mapHelper.getDp(dp)
    }

    override fun getSp(sp: Int): Int {
        return mapHelper.getSp(sp)
    }

    override fun resolve(attr: Int): Int {
        return mapHelper.resolve(attr)
    }

    /**
     * Null until initialize gets a usable map; getCenter reads it directly and returns null before
     * then, while other callers wait through awaitKakaoMap.
     */
    private var kakaoMap: KakaoMap? = null
    /**
     * Created lazily by the first setCurrentLocation and reused afterwards.
     */
    private var centerMarker: CurrentLocationMarker? = null

    private val mapHelper = ViewHelper(activity)
    private val activityRef = WeakReference(activity)

    /**
     * Callbacks from awaitKakaoMap waiting for the map, guarded by synchronizing on the list
     * itself; drained once in initialize and dropped in onMapDestroy.
     */
    private val pendingActions = LinkedList<(KakaoMap) -> Unit>()
    /**
     * Copy-on-write sets let listeners add or remove themselves while a dispatch loop is
     * iterating, because iteration works on a snapshot.
     */
    private val infoWindowClickListeners =
        CopyOnWriteArraySet<(KakaoMap, InfoWindow) -> Unit>()

    private val cameraMoveEndListeners =
        CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    private val cameraMoveStartListeners =
        CopyOnWriteArraySet<(KakaoMap, GestureType) -> Unit>()
    /**
     * Each entry also has its infoWindowClickListener in infoWindowClickListeners; registerLayer
     * and removeLayer keep the two sets in step.
     */
    private val layers = CopyOnWriteArraySet<MapLayer>()
    /**
     * Starts true, so the first location shown uses the reveal animation;
     * setShowCurrentLocation(true) arms it again.
     */
    private var pendingLocationReveal = true

    private fun registerLayer(layer: MapLayer) {
        layers.add(layer)
        infoWindowClickListeners.add(layer.infoWindowClickListener)
    }

    override fun initialize(
        view: MapView,
        location: MapPoint?,
        onReady: ((KakaoMap) -> Unit)?
    ) {
        // The launch runs in the activity's lifecycleScope when the activity is still reachable;
        // otherwise nothing starts and queued work keeps waiting.
        activityRef.get()?.lifecycleScope?.launch {
            val callback = object : MapLifeCycleCallback() {

                // On destroy, all queued actions and every listener and layer are dropped, so a
                // later map begins with empty registries.
                override fun onMapDestroy() {
                    synchronized(pendingActions) {
                        pendingActions.clear()
                    }
                    infoWindowClickListeners.clear()
                    cameraMoveEndListeners.clear()
                    cameraMoveStartListeners.clear()
                    layers.clear()
                }

                override fun onMapError(e: java.lang.Exception?) {
                    e?.let { Timber.w(it) }
                }
            }
            val initialPosition = location?.let { LatLng.from(it.lat, it.lng) }
            val map = view.startAndAwait(callback, initialPosition)
            // A map that has neither a label manager nor a route line manager is not stored, so
            // kakaoMap stays null and pending actions are not run.
            if (map.labelManager == null && map.routeLineManager == null) return@launch

            // ready
            kakaoMap = map
            map.setVisible(true)
            map.setGestureEnable(GestureType.Rotate, true)
            map.setGestureEnable(GestureType.Tilt, true)
            map.setGestureEnable(GestureType.Zoom, true)
            map.logo

            // kakaoMap is assigned first, so new awaitKakaoMap calls resume at once; the queue is
            // copied and cleared under the lock, then run outside it so no callback runs while the
            // lock is held.
            val actions = synchronized(pendingActions) {
                pendingActions.toList().also { pendingActions.clear() }
            }
            actions.forEach { it.invoke(map) }

            map.setOnCameraMoveStartListener { kakaoMap, gestureType ->
                cameraMoveStartListeners.forEach { it(kakaoMap, gestureType) }
            }
            map.setOnCameraMoveEndListener { kakaoMap, cameraPosition, gestureType ->
                cameraMoveEndListeners.forEach { it(kakaoMap, gestureType) }
                // The compass shows whenever the view is rotated or tilted; for example, rotation
                // 0.0 with tilt 0.3 shows it, and 0.0 with 0.0 hides it.
                val isShowCompass = cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0
                kakaoMap.compass.setVisible(isShowCompass)
            }
            // Each click goes to every layer's listener; a layer reacts only if the window belongs
            // to one of its markers.
            map.setOnInfoWindowClickListener { _, infoWindow, _ ->
                infoWindowClickListeners.forEach { it(map, infoWindow) }
            }
            //compass
            map.setCompassOnTopOfMap(view)
            // onReady runs last, after queued actions and listeners are in place.
            onReady?.invoke(map)
        }
    }

    /**
     * 지도 객체가 준비될 때까지 대기한다.
     */

    private suspend fun awaitKakaoMap(): KakaoMap {
        // Resumes immediately if the map is ready; otherwise the resume is queued in
        // pendingActions and runs when initialize drains the queue.
        return suspendCancellableCoroutine { continuation ->
            kakaoMap?.let {
                continuation.resume(it)
            } ?: run {
                synchronized(pendingActions) {
                    pendingActions.offer { continuation.resume(it) }
                }
            }
        }
    }

    /**
     * Returns null when the map has no camera position; angles are wrapped as Radian and converted
     * with toDegree before they go into the Camera.
     */
    private fun toCameraState(kakaoMap: KakaoMap): MapController2.Camera? {
        kakaoMap.cameraPosition?.let {
            return MapController2.Camera(
                location = MapPoint(it.position.latitude, it.position.longitude),
                zoomLevel = it.zoomLevel,
                rotation = Radian(it.rotationAngle).toDegree(),
                tilt = Radian(it.tiltAngle).toDegree()
            )
        }
        return null
    }


    /**
     * Resumes on the next camera move end of any gesture type. The listener removes itself on the
     * first move end, or on cancellation.
     */
    override suspend fun awaitCameraMoveEnd() {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : (KakaoMap, GestureType) -> Unit {
                override fun invoke(map: KakaoMap, type: GestureType) {
                    // Removing itself inside the dispatch loop is allowed by the copy-on-write
                    // set, and the isActive check skips resuming a continuation that was already
                    // cancelled.
                    cameraMoveEndListeners.remove(this)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            }
            continuation.invokeOnCancellation { cameraMoveEndListeners.remove(listener) }
            cameraMoveEndListeners += listener
        }
    }

    override suspend fun addLayer(owner: LifecycleOwner): MapController2.MapLayer {
        // Suspends until the map is ready, so the layer always wraps a live KakaoMap.
        val kakaoMap = awaitKakaoMap()
        val layer = MapLayer(kakaoMap).also {
            // The layer is removed when the owner reaches ON_DESTROY, clearing its markers and
            // lines from the map.
            owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) removeLayer(it)
            })
            registerLayer(it)
        }
        return layer
    }

    /**
     * Emits once for each camera move start carrying a gesture type other than Unknown; the
     * listener is removed when the collector stops.
     */
    override fun onTouch(): Flow<Unit> = callbackFlow {
        val listener: (KakaoMap, GestureType) -> Unit = { _, gestureType ->
            if (gestureType != GestureType.Unknown) trySend(Unit)
        }
        cameraMoveStartListeners += listener
        awaitClose { cameraMoveStartListeners -= listener }
    }

    override fun onCameraMoveStart(userGestureOnly: Boolean): Flow<MapController2.Camera> {
        return callbackFlow {
            val listener: (KakaoMap, GestureType) -> Unit = { kakaoMap, gestureType ->
                if (!userGestureOnly || gestureType in gestureTypes) {
                    val state = toCameraState(kakaoMap)
                    // A missing camera position ends the flow instead of emitting.
                    if (state == null) close() else trySend(state)
                }
            }
            cameraMoveStartListeners += listener
            awaitClose { cameraMoveStartListeners -= listener }
        }
    }

    override fun onCameraMoveEnded(userGestureOnly: Boolean): Flow<MapController2.Camera> {
        return callbackFlow {
            val listener: (KakaoMap, GestureType) -> Unit = { kakaoMap, gestureType ->
                if (!userGestureOnly || gestureType in gestureTypes) {
                    val state = toCameraState(kakaoMap)
                    if (state == null) close() else trySend(state)
                }
            }
            cameraMoveEndListeners += listener
            awaitClose {
                cameraMoveEndListeners -= listener
            }
        }
    }

    /**
     * Reads the camera without waiting, so before the map is ready this is null, unlike getCamera,
     * which suspends until the map exists.
     */
    override fun getCenter(): MapPoint? =
        kakaoMap?.cameraPosition?.position?.let { MapPoint(it.latitude, it.longitude) }


    override suspend fun getCamera(): MapController2.Camera? =
        toCameraState(awaitKakaoMap())

    override fun setCurrentLocation(location: MapPoint) {
        runWhenMapReady { map ->
            val mapPoint = location.toMapPoint()
            val marker = centerMarker
                ?: CurrentLocationMarker(map, mapPoint).also { centerMarker = it }
            // The first update after arming shows the marker with an endless wave; later updates
            // only move it.
            if (pendingLocationReveal) {
                marker.showAt(mapPoint, WaveOption.ShowWaveInfinite)
                pendingLocationReveal = false
            } else {
                marker.moveTo(mapPoint)
            }
        }
    }

    override fun setShowCurrentLocation(show: Boolean) {
        runWhenMapReady { _ ->
            if (show) {
                pendingLocationReveal = true
            } else {
                centerMarker?.hide()
            }
        }
    }

    override fun updateLogoPosition(x: Float, y: Float) {
        runWhenMapReady { map ->
            map.adjustLogoPosition(x, y)
        }
    }

    override fun removeLayer(layer: MapController2.MapLayer) {
        // A layer made by another MapController2 implementation is ignored.
        val kakaoLayer = layer as? MapLayer ?: return
        kakaoLayer.removeAll()
        infoWindowClickListeners -= kakaoLayer.infoWindowClickListener
        layers -= kakaoLayer
    }

    override fun center(location: MapPoint, animated: Boolean) {
        // Keeps the current zoom from the copied camera position and sets only the target, with
        // tilt and rotation reset to 0.
        runWhenMapReady { map ->
            cameraUpdateHandler(map, animated).invoke(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(map.cameraPosition)
                        .setPosition(location.toMapPoint())
                        .setTiltAngle(0.0)
                        .setRotationAngle(0.0)
                        .build()
                )
            )
        }
    }

    override fun fitAll(locations: List<MapPoint>, paddingDp: Int) {
        runWhenMapReady { map ->
            if (locations.isEmpty()) return@runWhenMapReady
            val mapPoints = locations.map { it.toMapPoint() }

            // Rotation and tilt are reset instantly first, then the animated fit runs with the
            // padding converted from dp and 18 as the third argument of fitMapPoints.
            cameraUpdateHandler(map, false).invoke(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(map.cameraPosition)
                        .setRotationAngle(0.0)
                        .setTiltAngle(0.0)
                        .build()
                )
            )
            cameraUpdateHandler(map, true).invoke(
                CameraUpdateFactory.fitMapPoints(
                    mapPoints.toTypedArray(),
                    getDp(paddingDp),
                    18
                )
            )
        }
    }

    override fun resetCameraAngleTilt(animated: Boolean) {
        runWhenMapReady { map ->
            cameraUpdateHandler(map, animated).invoke(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .setRotationAngle(0.0)
                        .setTiltAngle(0.0)
                        .build()
                )
            )
        }
    }

    override fun resetCamera(
        animated: Boolean,
        location: MapPoint?
    ) {
        runWhenMapReady { map ->
            val center = location?.toMapPoint() ?: map.cameraPosition.position
            cameraUpdateHandler(map, animated).invoke(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .setPosition(center)
                        .setZoomLevel(18)
                        .setRotationAngle(0.0)
                        .setTiltAngle(0.0)
                        .build()
                )
            )
        }
    }

    override fun setZoomLevel(zoomLevel: Int) {
        runWhenMapReady { map ->
            cameraUpdateHandler(map, false).invoke(
                CameraUpdateFactory.zoomTo(zoomLevel)
            )
        }
    }

    override fun scaleBy(scale: Float, point: MapPoint?) {
        runWhenMapReady { map ->
            val camera = map.cameraPosition
            // Zoom changes by log2 of the scale, rounded to a whole level: scale 4 adds 2, 0.5
            // subtracts 1, and 1.3 gives log2 ≈ 0.38, which rounds to 0, so zoom stays the same.
            cameraUpdateHandler(map, true).invoke(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(camera)
                        .setPosition(point?.toMapPoint() ?: camera.position)
                        .setZoomLevel(camera.zoomLevel + kotlin.math.round(kotlin.math.log2(scale)).toInt())
                        .build()
                )
            )
        }
    }

    override fun setGesturesEnabled(enabled: Boolean) {
        runWhenMapReady { map ->
            gestureTypes.forEach { t ->
                map.setGestureEnable(t, enabled)
                // setFixedCenter gets the same flag for each gesture type except Unknown.
                map.setFixedCenter(enabled, t)
            }
        }
    }

    override fun setVisibleRect(rect: Rect) {
        // The rect's four edges are passed straight through as left, top, right and bottom padding
        // values.
        runWhenMapReady { map ->
            map.setPadding(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Chooses between an animated camera change using defaultAnimation and an instant move.
     */
    private fun cameraUpdateHandler(
        activity: KakaoMap,
        animated: Boolean
    ): (CameraUpdate) -> Unit {
        return if (animated) {
            { it -> activity.animateCamera(it, defaultAnimation) }
        } else {
            { it -> activity.moveCamera(it) }
        }
    }

    private fun runWhenMapReady(
        block: suspend CoroutineScope.(map: KakaoMap) -> Unit
    ) {
        // lifecycleScope belongs to the activity's lifecycle, so queued blocks are cancelled when
        // the activity is destroyed before the map is ready.
        lifecycleScope.launch {
            val map = awaitKakaoMap()
            // The block runs inside trySuspend with the ready map.
            trySuspend { block(map) }
        }
    }

    /**
     * Tracks the markers and route lines one caller added, so they can be hidden, shown or removed
     * as a group.
     */
    private class MapLayer(private val kakaoMap: KakaoMap) : MapController2.MapLayer {
        private class MarkerHandle(
            private val onMove: (MapPoint) -> Unit,
            override val onClickListener: () -> Unit
        ) : MapController2.MapMarker {
            override fun move(location: MapPoint) = onMove(location)
        }

        /**
         * Each key is the handle returned to callers; the value can be null when the map returned
         * no info window or route line, so handles stay valid even with nothing drawn. Linked maps
         * keep insertion order.
         */
        private val markers = linkedMapOf<MapController2.MapMarker, InfoWindow?>()
        private val polylines = linkedMapOf<MapController2.Polyline, RouteLine?>()

        /**
         * Changing visibility applies only to existing objects; objects added later read the
         * current value when they are created.
         */
        override var isVisible: Boolean by Delegates.observable(true) { _, old, new ->
            if (old != new) {
                polylines.values.forEach { it?.setLineVisible(new) }
                markers.values.forEach { it?.setWindowVisible(new) }
            }
        }
        /**
         * Finds the marker whose info window equals the clicked one and calls its click handler;
         * windows from other layers match nothing.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit =
            { _, infoWindow ->
                markers.entries
                    .firstOrNull { it.value == infoWindow }
                    ?.key
                    ?.onClickListener
                    ?.invoke()
            }

        override fun addMarker(
            location: MapPoint,
            bitmap: Bitmap,
            yOffset: Int,
            onClickListener: () -> Unit
        ): MapController2.MapMarker {
            Log.d("haha","add marker")
            // The body's y offset is yOffset minus half the bitmap height; a 40 px tall bitmap
            // with yOffset 0 gives an offset of -20.
            val kakaoMarker = kakaoMap.addInfoWindowCompat(InfoWindowOptions
                .from(location.toMapPoint()).setBodyOffset(0f,yOffset-bitmap.height/2f).setBody(GuiImage(bitmap)))?.apply {
                    setWindowVisible(this@MapLayer.isVisible)
                }

            val handle = MarkerHandle(
                onMove = { newLocation -> kakaoMarker?.moveTo(newLocation.toMapPoint(), 0L) },
                onClickListener = onClickListener
            )
            markers[handle] = kakaoMarker
            return handle
        }

        override fun addPolyline(locations: List<MapPoint>,
                                 pattern: MapController2.Polyline.PolylineKind): MapController2.Polyline {
            // An empty list throws IllegalStateException before anything is added to the map.
            check(locations.isNotEmpty()) { "locations is empty" }
            val handle = MapController2.Polyline()
            val layer = kakaoMap.routeLineManager.layer
            val kakaoLine = layer.addRouteLine(
                RouteLineOptions.from(
                    RouteLineSegment.from(locations.map { it.toMapPoint() }).apply {
                        // Only ROUTE gets an explicit width and color; other kinds keep the
                        // segment's default style.
                        when(pattern){
                            MapController2.Polyline.PolylineKind.ROUTE->{
                                setStyles(RouteLineStyle.from(12f, Color.parseColor("#1e88e5")))

                            }
                            else->{}
                        }
                    }
                )
            )
            kakaoLine?.setLineVisible(isVisible)
            polylines[handle] = kakaoLine
            return handle
        }


        /**
         * Returns a new set combining the marker and polyline handles of this layer.
         */
        override fun getObjects(): Set<Any> = markers.keys + polylines.keys

        override fun removeAll() {
            markers.values.forEach { it?.remove() }; markers.clear()
            polylines.values.forEach { it?.remove() }; polylines.clear()
        }

        override fun removeMarker(marker: MapController2.MapMarker) {
            // Removing an unknown handle does nothing.
            markers[marker]?.remove(); markers.remove(marker)
        }

        override fun removePolyline(polyline: MapController2.Polyline) {
            polylines[polyline]?.remove(); polylines.remove(polyline)
        }

        private fun InfoWindow.setWindowVisible(visible: Boolean) { if (visible) show() else hide() }

        private fun RouteLine.setLineVisible(visible: Boolean) { if (visible) show() else hide() }
    }

    companion object {
        /**
         * Shared by every animated camera change, with 300 as its duration.
         */
        private val defaultAnimation = CameraAnimation.from(300)
        /**
         * Every gesture type except Unknown; used to filter user gestures and to toggle gestures
         * together.
         */
        private val gestureTypes = GestureType.entries.filter { it != GestureType.Unknown }
    }
}
