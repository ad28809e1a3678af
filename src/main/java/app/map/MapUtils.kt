/*
 * Extension helpers for the Kakao vector map: zoom and point conversion, compass and logo
 * placement, label styles and layers, and starting a MapView as a suspending call. startAndAwait
 * ties these together: it starts the view, runs setUpCommonConfig once the map is ready and then
 * hands the map to the caller. getOrAddLayer is the shared way to look up layers, so repeated
 * calls with one id reuse the same layer.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.view.View
import app.ui.util.dpToPx
import com.kakao.vectormap.Compass
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.KakaoMapReadyCallback
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.MapViewInfo
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import app.model2.MapPoint
import com.kakao.vectormap.label.LabelLayer
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelManager
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.label.LabelTransition
import com.kakao.vectormap.label.Transition
import com.kakao.vectormap.mapwidget.InfoWindow
import com.kakao.vectormap.mapwidget.InfoWindowOptions
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import kotlin.coroutines.resume
import java.util.Locale

// Levels 19 to 21 all map to 1; others are mirrored around 20
fun Int.convertToV1ZoomLevel(): Int {
    // -1 is returned unchanged; level 15 gives 5 and level 20 gives 1.
    return if (this != -1) {
        if (this in 19..21) 1 else 20 - this
    } else {
        -1
    }
}

/**
 * Icon and text both use Transition.None for show and hide, so the label appears and disappears
 * without animation.
 */
fun getLabelStyleFromBitmapWithNoTransition(iconBitmap: Bitmap): LabelStyle {
    return LabelStyle.from(iconBitmap)
        .setIconTransition(
            LabelTransition.from(
                Transition.None,
                Transition.None
            )
        )
        .setTextTransition(
            LabelTransition.from(
                Transition.None,
                Transition.None
            )
        )
}


/**
 * The view must already be laid out, because its screen position and measured size build the
 * anchor rectangle.
 */
fun KakaoMap.setCompassOnTopOfView(mapView: View, view: View, compassOffsetY: Int) {
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val sourceX = location[0]
    val sourceY = location[1]
    setCompassOnTopOfView(
        mapView,
        Rect(
            sourceX,
            sourceY,
            sourceX + view.measuredWidth,
            sourceY + view.measuredHeight
        ), compassOffsetY
    )
}

/**
 * Worked example: map view at screen y 0, viewport height 2000, anchor top 1500, offset 100 and
 * 8dp as 24px give positionY 0+2000-1500-100+24 = 424. X is taken from the map's right edge, minus
 * the anchor's right edge and half its width, plus 20dp.
 */
fun KakaoMap.setCompassOnTopOfView(
    mapView: View,
    anchorViewScreenPosition: Rect,
    compassOffsetY: Int
) {
    val location = IntArray(2)
    mapView.getLocationOnScreen(location)
    val sourceX = location[0]
    val sourceY = location[1]
    // Uses the map's viewport height, not the view's measured height.
    val viewHeight =
        viewport.bottom - viewport.top
    val positionY =
        sourceY + viewHeight - anchorViewScreenPosition.top - compassOffsetY + mapView.context.dpToPx(
            8
        )
    val positionX =
        sourceX + mapView.measuredWidth - anchorViewScreenPosition.right - anchorViewScreenPosition.width() / 2 + mapView.context.dpToPx(
            20
        )
    (compass)?.setPosition(10, positionX.toFloat(), positionY.toFloat())
}


const val KAKAO_MAP_APP_NAME = "kakao_mobility"

const val LAYER_ID_ROUTE_MARKER = "route_marker"
const val LAYER_ID_CURRENT_LOCATION = "current_location"
fun KakaoMap.setCompassOnTopOfMap(mapView: View) {
    (compass)?.setPosition(
        6,
        mapView.context.dpToPx(8).toFloat(),
        mapView.context.dpToPx(8).toFloat()
    )
}


fun KakaoMap.adjustLogoPosition(x: Float, y: Float, position: Int? = null) {
    logo?.setPosition(position ?: 10, x, y)
}

/**
 * Returns null both when the widget manager or info window layer is absent and when adding throws.
 */
fun KakaoMap.addInfoWindowCompat(infoWindowOptions: InfoWindowOptions): InfoWindow? {
    return try {
        mapWidgetManager?.infoWindowLayer?.addInfoWindow(infoWindowOptions)
    } catch (t: Throwable) {
        null
    }
}

/**
 * Any failure is logged as a warning and skips the remaining setup steps.
 */
fun KakaoMap.setUpCommonConfig(
    context: Context
) {
    try {
        adjustLogoPosition(
            context.dpToPx(DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP).toFloat(),
            context.dpToPx(DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP).toFloat()
        )
        setPoiLanguage(getMapPoiLanguage())
        // A tap on the compass turns the camera back to north-up and flat.
        setOnCompassClickListener { map, _ ->
            map.moveCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder(map.cameraPosition).setRotationAngle(0.0).setTiltAngle(0.0).build()
                )
            )
        }
    } catch (e: Throwable) {
        Timber.w(e)
    }
}

fun Compass.setVisible(visible: Boolean) {
    if (visible) {
        show()
    } else {
        hide()
    }
}

fun MapPoint.toMapPoint(): LatLng = LatLng.from(lat, lng)

/**
 * Returns "ko" only when the default locale's language is Korean, and "en" for any other.
 */
fun getMapPoiLanguage(): String {
    val language = Locale.getDefault().language
    return if (language != Locale.KOREAN.language) Locale.ENGLISH.language else Locale.KOREAN.language
}

fun CameraPosition.Builder.build(): CameraPosition {
    return CameraPosition.from(this)
}

const val DEFAULT_KAKAOMAP_LOGO_MARGIN_IN_DP = 8

/**
 * addOptions runs only when the layer is new. A layer that already exists with that id is returned
 * as it is, and the options are ignored.
 */
fun LabelManager.getOrAddLayer(
    layerId: String,
    addOptions: (LabelLayerOptions.() -> Unit) = {}
): LabelLayer? {
    var labelLayer = getLayer(layerId)
    if (labelLayer == null) {
        val labelLayerOptions = LabelLayerOptions.from(layerId)
        addOptions(labelLayerOptions)
        labelLayer = addLayer(labelLayerOptions)
    }
    return labelLayer
}

/**
 * Suspends until onMapReady, then returns the map after setUpCommonConfig has been applied to it.
 */
suspend fun MapView.startAndAwait(
    startLifeCycle: MapLifeCycleCallback,
    position: LatLng? = null,
    zoomLevel: Int = 18,
): KakaoMap {
    return suspendCancellableCoroutine {
        start(
            startLifeCycle,
            object : KakaoMapReadyCallback() {
                override fun getMapViewInfo(): MapViewInfo {
                    return MapViewInfo.from(KAKAO_MAP_APP_NAME)
                }

                override fun onMapReady(kakaoMap: KakaoMap) {
                    kakaoMap.setUpCommonConfig(this@startAndAwait.context)
                    it.resume(kakaoMap)
                }

                override fun getPosition(): LatLng {
                    // A null position falls back to the callback's default.
                    return position ?: super.getPosition()
                }

                override fun getZoomLevel(): Int {
                    return zoomLevel
                }
            }
        )
    }
}
