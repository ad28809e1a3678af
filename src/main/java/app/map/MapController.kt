/*
 * Wraps a single KakaoMap behind the MapController2 interface, so callers can issue camera,
 * gesture, location-marker and layer commands before the map exists. Until initialize finishes
 * starting the map, each command is held in pendingActions as a continuation from awaitMap and
 * runs once the map is assigned. The SDK's single camera and info-window callbacks fan out to sets
 * of listeners, which the callbackFlow methods and awaitCameraMoveEnd add to and remove from.
 * Layers keep their own info windows and route lines, and they are removed when their owner is
 * destroyed or when the map is destroyed.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber
import app.binding.BindingHost
import app.binding.ViewHelper
import app.model2.MapPoint
import app.util.trySuspend

/**
 * Lifecycle comes from the activity, so work launched by launchOnMap is cancelled when the
 * activity is destroyed.
 */
class MapController(activity: AppCompatActivity) : MapController2, BindingHost, LifecycleOwner {
    val activity: AppCompatActivity = activity

    private val viewHelper = ViewHelper(activity)

    override fun getColorValue(id: Int): Int = viewHelper.getColorValue(id)

    override fun getContext(): Context = viewHelper.getContext()

    override fun getDp(id: Int): Int = viewHelper.getDp(id)

    override fun getLifecycle(): Lifecycle = activity.lifecycle

    override fun getSp(id: Int): Int = viewHelper.getSp(id)

    override fun resolve(id: Int): Int = viewHelper.resolve(id)

    private val activityRef = WeakReference(activity)

    /**
     * Holds resume callbacks from awaitMap calls made before the map was ready; every access is
     * synchronized on the list itself, and initialize drains it once the map is assigned.
     */
    private val pendingActions = LinkedList<(KakaoMap) -> Unit>()
    /**
     * These sets are copy-on-write, so a listener can remove itself while the SDK callback is
     * iterating, as awaitCameraMoveEnd does, without a ConcurrentModificationException.
     */
    private val infoWindowClickListeners =
        CopyOnWriteArraySet<(kakaoMap: KakaoMap, infoWindow: InfoWindow) -> Unit>()

    private val cameraMoveEndListeners =
        CopyOnWriteArraySet<(kakaoMap: KakaoMap, gesture: GestureType) -> Unit>()

    private val cameraMoveStartListeners =
        CopyOnWriteArraySet<(kakaoMap: KakaoMap, gesture: GestureType) -> Unit>()

    private val layers = CopyOnWriteArraySet<MapLayer>()

    /**
     * Set only by initialize and only after the map has at least a label or route-line manager;
     * while it is null, launchOnMap blocks wait in pendingActions.
     */
    private var map: KakaoMap? = null

    /**
     * Created lazily on the first setCurrentLocation and reused afterwards; it is hidden, not
     * discarded, when display is turned off.
     */
    private var locationMarker: CurrentLocationMarker? = null

    // 다음 현재위치 표시 때 wave 와 함께 새로 보여줄지 여부
    private var isFirstLocation = true

    // 특정위치로 이동
    override fun center(location: MapPoint, animated: Boolean) = launchOnMap {
        // Keeps the rest of the current camera state but flattens rotation and tilt to 0 and
        // forces zoom to stable (18).
        cameraMoverFor(it, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(it.cameraPosition)
                    .setPosition(location.toMapPoint())
                    .setTiltAngle(0.0)
                    .setRotationAngle(0.0)
                    .setZoomLevel(stable)
                    .build()
            )
        )
    }

    // 여러 위치가 모두 포함되도록 fitting한다.
    override fun fitAll(locations: List<MapPoint>, paddingDp: Int) = launchOnMap { map ->
        if (locations.isEmpty()) return@launchOnMap
        // An empty list returns early above, so the fit call never gets an empty array.
        val points = locations.map { it.toMapPoint() }.toTypedArray()
        // paddingDp goes through getDp before it is used as the pixel padding in fitMapPoints.
        val paddingPx = getDp(paddingDp)

        // 1) camera 상태 초기화 (애니 없음 권장)
        cameraMoverFor(map, animated = false).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(map.cameraPosition)
                    .setZoomLevel(stable)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build()
            )
        )

        // 2) fit + padding
        cameraMoverFor(map, animated = true).invoke(
            CameraUpdateFactory.fitMapPoints(points, paddingPx, stable)
        )
    }

    // 카메라를 기본값으로 복원
    override fun resetCamera(animated: Boolean, location: MapPoint?) = launchOnMap {
        // The new position is the given location, or the current camera center when location is
        // null; zoom, rotation and tilt are then set to their defaults.
        cameraMoverFor(it, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .setPosition((location?.toMapPoint() ?: it.cameraPosition?.position))
                    .setZoomLevel(stable)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build()
            )
        )
    }

    // 줌, 회전, 틸트를 기본값으로 복원
    override fun resetCameraAngleTilt(animated: Boolean) = launchOnMap {
        // The builder starts empty and only zoom, rotation and tilt are set, with no position
        // supplied.
        cameraMoverFor(it, animated).invoke(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .setZoomLevel(stable)
                    .setRotationAngle(0.0)
                    .setTiltAngle(0.0)
                    .build()
            )
        )
    }


    override fun setCurrentLocation(location: MapPoint) = launchOnMap {
        val kmap = it
        val point = location.toMapPoint()
        // The marker is attached to the map that was current when it was first created.
        val marker = locationMarker
            ?: CurrentLocationMarker(kmap, point)
                .also { locationMarker = it }

        // After setShowCurrentLocation(true), the next location is shown with an endless wave;
        // every later update only moves the marker.
        if (isFirstLocation) {
            marker.showAt(point, WaveOption.ShowWaveInfinite)
            isFirstLocation = false
        } else {
            marker.moveTo(point)
        }
    }

    /**
     * Turning display on does not show anything by itself; it only arms isFirstLocation so the
     * next setCurrentLocation calls showAt again.
     */
    override fun setShowCurrentLocation(show: Boolean) = launchOnMap {
        when (show) {
            true -> {
                isFirstLocation = true
            }

            else -> {
                locationMarker?.hide()
            }
        }
    }

    /**
     * Zoom changes are applied at once, without the 300 ms camera animation.
     */
    override fun setZoomLevel(zoom: Int) = launchOnMap { kmap ->
        cameraMoverFor(kmap, animated = false).invoke(
            CameraUpdateFactory.zoomTo(zoom)
        )
    }

    /**
     * The rect's four fields are passed straight through as the map's left, top, right and bottom
     * padding.
     */
    override fun setVisibleRect(rect: Rect) = launchOnMap { kmap ->
        kmap.setPadding(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Applies to every gesture type except Unknown, and passes the same flag to setFixedCenter for
     * each type.
     */
    override fun setGesturesEnabled(enabled: Boolean) = launchOnMap {
        gestureTypes.forEach { type ->
            it.setGestureEnable(type, enabled)
            it.setFixedCenter(enabled, type)
        }
    }

    /**
     * Suspends until the map is ready, so the layer is always built on a live KakaoMap.
     */
    override suspend fun addLayer(owner: LifecycleOwner): MapController2.MapLayer {
        val map = awaitMap()
        val layer = MapLayer(map)
        // Removing on the owner's ON_DESTROY deletes the layer's windows and lines and unhooks its
        // click listener, so a screen that goes away leaves nothing on the map.
        owner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeLayer(layer)
                }
            }
        )
        // Registration comes after the observer is added; the layer then receives info-window
        // clicks through the shared listener set.
        registerLayer(layer)
        return layer
    }

    private fun registerLayer(layer: MapLayer) {
        layers += layer
        infoWindowClickListeners += layer.infoWindowClickListener
    }

    // 화면에서 보이는 영역의 화면 중심지점 위경도 좌표 (GPS 좌표 아님)
    override fun getCenter(): MapPoint? {
        // Returns null both before the map is ready and when the camera has no position.
        val position = map?.cameraPosition?.position ?: return null
        return MapPoint(position.latitude, position.longitude)
    }

    /**
     * With animated false every move-start event is emitted; with animated true only events whose
     * gesture is in gestureTypes, meaning any type except Unknown.
     */
    override fun onCameraMoveStart(animated: Boolean): Flow<MapController2.CameraState> =
        callbackFlow {
            // A missing camera position ends the flow with close() instead of emitting a partial
            // state.
            val listener: (KakaoMap, GestureType) -> Unit = { kakaoMap, gestureType ->
                if (!animated || gestureTypes.contains(gestureType)) {
                    val state = cameraOf(kakaoMap)
                    if (state == null) {
                        close()
                    } else {
                        trySend(state)
                    }
                }
            }

            // The listener stays registered until the collector stops, when awaitClose removes it.
            cameraMoveStartListeners += listener
            awaitClose { cameraMoveStartListeners -= listener }
        }


    /**
     * Move-start events with gesture Unknown are ignored, so this flow emits only when a
     * recognized gesture moves the camera.
     */
    override fun onTouch(): Flow<Unit> = callbackFlow {
        val listener: (KakaoMap, GestureType) -> Unit = { _, gesture ->
            if (gesture != GestureType.Unknown) {
                trySend(Unit)
            }
        }
        cameraMoveStartListeners += listener
        awaitClose { cameraMoveStartListeners -= listener }
    }

    // 카메라 이동이 끝났을 때 이벤트 전달
    override fun onCameraMoveEnded(animated: Boolean): Flow<MapController2.CameraState> = callbackFlow {
        // Filters and closes under the same rules as onCameraMoveStart, but on move-end events.
        val listener: (KakaoMap, GestureType) -> Unit = { kakaoMap, gestureType ->
            if (!animated || gestureTypes.contains(gestureType)) {
                val state = cameraOf(kakaoMap)
                if (state == null) {
                    close()
                } else {
                    trySend(state)
                }
            }
        }
        cameraMoveEndListeners += listener
        awaitClose { cameraMoveEndListeners -= listener }
    }

    /**
     * Waits for the map, then returns null only if the map has no camera position.
     */
    override suspend fun getCamera(): MapController2.CameraState? {
        val map = awaitMap()
        return cameraOf(map)
    }

    /**
     * Resumes on the next move-end event from any gesture. The listener removes itself from the
     * set when it runs, and the isActive check keeps a late event from resuming again.
     */
    override suspend fun awaitCameraMoveEnd() {
        suspendCancellableCoroutine<Unit> { cont ->
            lateinit var listener: (KakaoMap, GestureType) -> Unit
            // The lambda refers to itself to unregister, which is why it is declared lateinit
            // before being assigned.
            listener = { _: KakaoMap, _: GestureType ->
                cameraMoveEndListeners -= listener
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            }

            // Cancelling the waiting coroutine also unregisters, so a cancelled wait does not
            // leave a listener behind.
            cont.invokeOnCancellation {
                cameraMoveEndListeners -= listener
            }
            cameraMoveEndListeners += listener
        }
    }

    /**
     * Only this class's own MapLayer can be removed; other implementations are ignored. Removing a
     * layer twice just repeats harmless set removals on empty collections.
     */
    override fun removeLayer(layer: MapController2.MapLayer) {
        if (layer !is MapLayer) return
        layer.removeAll()
        infoWindowClickListeners -= layer.infoWindowClickListener
        layers -= layer
    }

    override fun updateLogoPosition(x: Float, y: Float) = launchOnMap {
            val kmap = it
            MapUtils.adjustLogoPosition(kmap, x, y)
    }

    /**
     * Does nothing if the activity has already been collected; otherwise the map is started in the
     * activity's lifecycleScope.
     */
    override fun initialize(
        view: MapView,
        location: MapPoint?,
        onReady: ((KakaoMap) -> Unit)?
    ) {
        val act = activityRef.get() ?: return
        act.lifecycleScope.launch {
            val center =  location?.let { LatLng.from(it.lat, it.lng) }
            val callback = object : MapLifeCycleCallback() {
                // On map destroy, queued actions, all listener sets and the layer registry are
                // cleared, but the layers' own objects are not removed here.
                override fun onMapDestroy() {
                    synchronized(pendingActions) {
                        pendingActions.clear()
                    }
                    infoWindowClickListeners.clear()
                    cameraMoveEndListeners.clear()
                    cameraMoveStartListeners.clear()
                    layers.clear()
                }

                override fun onMapError(e: Exception?) {
                    e?.let { Timber.w(it) }
                }
            }
            // Suspends until the SDK reports the map ready, starting at center or, when location
            // is null, at the SDK default, with zoom stable.
            val kmap = MapUtils.startAndAwait(view, callback, center, stable)
            // If the map has neither a label manager nor a route-line manager, the map field stays
            // null, so queued actions are not run and onReady is not called.
            if (kmap.labelManager == null && kmap.routeLineManager == null) return@launch
            // Assigned before the queue is drained, so any awaitMap call from now on resumes
            // immediately instead of being queued.
            this@MapController.map = kmap
            with(kmap) {
                setVisible(true)
                setGestureEnable(GestureType.Rotate, true)
                setGestureEnable(GestureType.Tilt, true)
                setGestureEnable(GestureType.Zoom, true)
                logo

                // The queue is copied and cleared under the lock, then run outside it, so a queued
                // action can call awaitMap without contending for the lock.
                val queued = synchronized(pendingActions) {
                    val copy = pendingActions.toList()
                    pendingActions.clear()
                    copy
                }
                queued.forEach { action ->
                    action(this)
                }

                // The SDK listeners are installed only after queued actions have run, so camera
                // moves made by those actions are not reported to flows.
                setOnCameraMoveStartListener { kakaoMap, gesture ->
                    cameraMoveStartListeners.forEach { it(kakaoMap, gesture) }
                }
                // Example: rotation 0.0 and tilt 0.3 hides nothing, so the compass shows; after
                // resetting both to 0.0, the next move end hides it.
                setOnCameraMoveEndListener { kakaoMap, cameraPosition, gesture ->
                    cameraMoveEndListeners.forEach { it(kakaoMap, gesture) }
                    // 회전이나 틸트가 있을 때만 나침반을 보여준다
                    val rotatedOrTilted =
                        cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0
                    kakaoMap.compass?.let { MapUtils.setVisible(it, rotatedOrTilted) }
                }
                // Each registered layer checks whether the clicked window is one of its own;
                // layers that do not own it ignore the click.
                setOnInfoWindowClickListener { _, infoWindow, _ ->
                    infoWindowClickListeners.forEach { it(kmap, infoWindow) }
                }
            }
            MapUtils.setCompassOnTopOfMap(kmap, view)
            onReady?.invoke(kmap)
        }
    }

    /**
     * Resumes with the map at once when it is already set; otherwise queues a callback that
     * resumes this continuation when initialize drains the queue.
     */
    private suspend fun awaitMap(): KakaoMap = suspendCancellableCoroutine { cont ->
        val immediate = map
        if (immediate != null) {
            cont.resume(immediate)
            return@suspendCancellableCoroutine
        }

        synchronized(pendingActions) {
            pendingActions.offer { cont.resume(it) }
        }
    }

    private fun launchOnMap(block: suspend CoroutineScope.(KakaoMap) -> Unit) {
        lifecycleScope.launch {
            val kmap = awaitMap()
            // Runs the block inside trySuspend after the map is available.
            trySuspend { block(kmap) }
        }
    }

    /**
     * The SDK gives angles in radians; they are converted to degrees through Radian before being
     * handed to callers.
     */
    private fun cameraOf(map: KakaoMap): MapController2.CameraState? {
        val cam = map.cameraPosition ?: return null
        val pos = cam.position
        return MapController2.CameraState(
            MapPoint(pos.latitude, pos.longitude),
            cam.zoomLevel,
            Radian(cam.rotationAngle).toDegree(),
            Radian(cam.tiltAngle).toDegree()
        )
    }

    /**
     * Animated moves use cameraAnimation (300 ms); otherwise the camera jumps.
     */
    private fun cameraMoverFor(map: KakaoMap, animated: Boolean): (CameraUpdate) -> Unit {
        return { update ->
            if (animated) map.moveCamera(update, cameraAnimation)
            else map.moveCamera(update)
        }
    }

    /**
     * The handle only forwards moves to the closure built in addMarker.
     */
    private class MapMarker(
        private val onMove: (MapPoint) -> Unit,
        override val onClickListener: () -> Unit
    ) : MapController2.MapMarker {
        override fun move(location: MapPoint) = onMove(location)
    }


    internal class MapLayer(
        private val kakaoMap: KakaoMap
    ) : MapController2.MapLayer {
        /**
         * The value is null when the info window could not be created; the marker handle is still
         * returned, and its move does nothing.
         */
        private val windows = mutableMapOf<MapController2.MapMarker, InfoWindow?>()

        /**
         * The value is null when the map has no route-line manager; the polyline handle is still
         * tracked so it can be removed.
         */
        private val polylines = mutableMapOf<MapController2.Polyline, RouteLine?>()

        /**
         * Finds the marker by scanning windows for the clicked window. Example: with no matching
         * entry, nothing is invoked.
         */
        val infoWindowClickListener: (KakaoMap, InfoWindow) -> Unit =
            { _, infoWindow ->
                windows.entries.firstOrNull { it.value == infoWindow }?.key?.onClickListener?.invoke()
            }

        private fun setWindowVisible(window: InfoWindow, visible: Boolean) {
            if (visible) window.show() else window.hide()
        }

        private fun setLineVisible(line: RouteLine, visible: Boolean) {
            if (visible) line.show() else line.hide()
        }

        override fun addMarker(
            location: MapPoint,
            bitmap : Bitmap,
            pivGravity : Int,
            onClickListener: () -> Unit
        ): MapController2.MapMarker {
            val options =
                InfoWindowOptions.from(location.toMapPoint())
                    .setBodyOffset( 0f, 0f)
                    .setBody(GuiImage(bitmap))
            // A new window takes the layer's current isVisible, so markers added to a hidden layer
            // start hidden.
            val window = MapUtils.addInfoWindowCompat(kakaoMap, options)?.also {
                setWindowVisible(it, isVisible)
            }

            return MapMarker(
                onMove = { newLocation ->
                    window?.moveTo(newLocation.toMapPoint(), 0)
                },
                onClickListener = onClickListener
            ).also { windows[it] = window }
        }

        /**
         * Only the ROUTE kind gets a custom style of fixed width and color; every other kind keeps
         * the default segment style.
         */
        override fun addPolyline(
            locations: List<MapPoint>,
            pattern: MapController2.Polyline.PolylineKind
        ): MapController2.Polyline {
            // An empty list throws IllegalStateException before anything is drawn.
            check(locations.isNotEmpty()) { "locations is empty" }
            val polyline = MapController2.Polyline()
            val layer = kakaoMap.routeLineManager?.layer
            val line = layer?.let { manager ->
                RouteLineOptions.from(
                    RouteLineSegment
                        .from(locations.map { it.toMapPoint() }).apply {
                            when (pattern) {
                                MapController2.Polyline.PolylineKind.ROUTE -> {
                                    setStyles(
                                        RouteLineStyle.from(
                                            12f,
                                            Color.parseColor("#1e88e5")
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }

                ).let(manager::addRouteLine)
            }?.also {
                setLineVisible(it, isVisible)
            }
            // The handle is stored even when line is null.
            polylines[polyline] = line
            return polyline
        }

        /**
         * Removes every window and line from the map and forgets them, but the layer stays usable
         * for new objects.
         */
        override fun removeAll() {
            windows.values.forEach { it?.remove() }
            windows.clear()
            polylines.values.forEach { it?.remove() }
            polylines.clear()
        }

        /**
         * The result contains marker handles and polyline handles, not the SDK objects.
         */
        override fun getObjects(): Set<Any> = windows.keys + polylines.keys

        /**
         * Starts at true. Windows and lines are updated only when the value actually changes, so
         * setting the same value again does no work.
         */
        override var isVisible: Boolean by Delegates.observable(true) { _, oldValue, newValue ->
            if (oldValue != newValue) {
                polylines.values.forEach { it?.let { line -> setLineVisible(line, newValue) } }
                windows.values.forEach { it?.let { window -> setWindowVisible(window, newValue) } }
            }
        }


        /**
         * An unknown marker is a no-op; a known one is removed from the map and from the layer.
         */
        override fun removeMarker(marker: MapController2.MapMarker) {
            windows[marker]?.remove()
            windows.remove(marker)
        }

        override fun removePolyline(
            polyline: MapController2.Polyline
        ) {
            polylines[polyline]?.remove()
            polylines.remove(polyline)
        }


    }

    companion object {
        /**
         * The default zoom level used by camera resets, fitting and map start.
         */
        private const val stable = 18
        /**
         * Covers every gesture type but Unknown; used to enable gestures and to filter camera
         * events.
         */
        private val gestureTypes = GestureType.values().filter { it != GestureType.Unknown }
        // 이동 애니메이션 지속 시간 (0.3초)
        private val cameraAnimation = CameraAnimation.from(300)
    }
}
