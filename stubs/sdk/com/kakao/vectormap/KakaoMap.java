// Stand-in (stubs/sdk) for the map SDK's map object, whose engine is native code that no registry
// serves: written from the app's callers (app/map, presentation/map). It keeps what it is told (the
// camera, gestures, padding, labels, route lines, info windows, widgets) and answers what the app
// asks back. Camera moves apply at once and are reported to the move listeners (GestureType.Unknown
// for moves made by the code, Pan for drags on the MapView). Screen points follow Web Mercator with
// 256-pixel tiles.
package com.kakao.vectormap;

import android.graphics.PointF;
import android.graphics.Rect;

import com.kakao.vectormap.camera.CameraAnimation;
import com.kakao.vectormap.camera.CameraPosition;
import com.kakao.vectormap.camera.CameraUpdate;
import com.kakao.vectormap.label.LabelManager;
import com.kakao.vectormap.mapwidget.InfoWindow;
import com.kakao.vectormap.mapwidget.MapWidgetManager;
import com.kakao.vectormap.route.RouteLineManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class KakaoMap {
    public interface OnCameraMoveStartListener {
        void onCameraMoveStart(KakaoMap kakaoMap, GestureType gestureType);
    }

    public interface OnCameraMoveEndListener {
        void onCameraMoveEnd(KakaoMap kakaoMap, CameraPosition cameraPosition, GestureType gestureType);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClicked(KakaoMap kakaoMap, InfoWindow infoWindow, String guiId);
    }

    public interface OnCompassClickListener {
        void onCompassClicked(KakaoMap kakaoMap, Compass compass);
    }

    static final int MIN_ZOOM_LEVEL = 6;
    static final int MAX_ZOOM_LEVEL = 21;
    private static final double TILE_SIZE = 256.0;

    private final MapView view;
    private final LabelManager labelManager = new LabelManager();
    private final RouteLineManager routeLineManager = new RouteLineManager();
    private final MapWidgetManager mapWidgetManager = new MapWidgetManager();
    private final Compass compass = new Compass();
    private final Logo logo = new Logo();
    private final Map<GestureType, Boolean> gestures = new EnumMap<>(GestureType.class);
    private final Set<GestureType> fixedCenter = EnumSet.noneOf(GestureType.class);
    private final Rect padding = new Rect();
    private CameraPosition cameraPosition;
    private boolean visible = true;
    private String poiLanguage;
    private OnCameraMoveStartListener cameraMoveStartListener;
    private OnCameraMoveEndListener cameraMoveEndListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCompassClickListener compassClickListener;

    KakaoMap(MapView view, LatLng position, int zoomLevel) {
        this.view = view;
        this.cameraPosition = CameraPosition.from(position, clampZoom(zoomLevel), 0.0, 0.0);
        for (GestureType type : GestureType.values()) gestures.put(type, type != GestureType.Unknown);
    }

    public LabelManager getLabelManager() {
        return labelManager;
    }

    public RouteLineManager getRouteLineManager() {
        return routeLineManager;
    }

    public MapWidgetManager getMapWidgetManager() {
        return mapWidgetManager;
    }

    public Compass getCompass() {
        return compass;
    }

    public Logo getLogo() {
        return logo;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** The map's area in the view: the whole view. */
    public Rect getViewport() {
        return new Rect(0, 0, view.getWidth(), view.getHeight());
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setGestureEnable(GestureType type, boolean enable) {
        gestures.put(type, enable);
    }

    public boolean isGestureEnabled(GestureType type) {
        return Boolean.TRUE.equals(gestures.get(type));
    }

    /** With a fixed centre, zooming and rotating keep the camera's centre where it is. */
    public void setFixedCenter(boolean fixed, GestureType type) {
        // This stub only records the choice. Nothing here reads fixedCenter, so it changes no
        // camera move, whereas the SDK applies it to zoom and rotate gestures.
        if (fixed) fixedCenter.add(type); else fixedCenter.remove(type);
    }

    /** The parts of the view covered by the app's own views; fits keep out of them. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    public Rect getPadding() {
        return new Rect(padding);
    }

    public void setPoiLanguage(String language) {
        this.poiLanguage = language;
    }

    public String getPoiLanguage() {
        return poiLanguage;
    }

    public void setOnCameraMoveStartListener(OnCameraMoveStartListener listener) {
        this.cameraMoveStartListener = listener;
    }

    public void setOnCameraMoveEndListener(OnCameraMoveEndListener listener) {
        this.cameraMoveEndListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    /**
     * Nothing in this class calls this listener, so no compass click is ever reported, unlike the
     * SDK, which calls it when the compass is tapped.
     */
    public void setOnCompassClickListener(OnCompassClickListener listener) {
        this.compassClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(resolve(update), GestureType.Unknown);
    }

    /**
     * As with animateCamera below, the animation argument is ignored here, so the camera jumps
     * straight to the target.
     */
    public void moveCamera(CameraUpdate update, CameraAnimation animation) {
        moveTo(resolve(update), GestureType.Unknown);
    }

    /**
     * The animation argument is ignored, so the camera jumps to the target and the end listener
     * fires before this call returns. In the SDK, an animated move plays out over the animation's
     * duration instead.
     */
    public void animateCamera(CameraUpdate update, CameraAnimation animation) {
        moveTo(resolve(update), GestureType.Unknown);
    }

    // ---- used by the stand-in MapView

    void moveTo(CameraPosition target, GestureType gesture) {
        if (cameraMoveStartListener != null) cameraMoveStartListener.onCameraMoveStart(this, gesture);
        cameraPosition = target;
        if (cameraMoveEndListener != null) cameraMoveEndListener.onCameraMoveEnd(this, cameraPosition, gesture);
    }

    void startGesture(GestureType gesture) {
        if (cameraMoveStartListener != null) cameraMoveStartListener.onCameraMoveStart(this, gesture);
    }

    void moveDuringGesture(LatLng center) {
        cameraPosition = CameraPosition.from(center, cameraPosition.getZoomLevel(),
                cameraPosition.getRotationAngle(), cameraPosition.getTiltAngle());
    }

    void endGesture(GestureType gesture) {
        if (cameraMoveEndListener != null) cameraMoveEndListener.onCameraMoveEnd(this, cameraPosition, gesture);
    }

    boolean clickInfoWindowAt(float x, float y) {
        InfoWindow hit = mapWidgetManager.getInfoWindowLayer().findAt(this, x, y);
        if (hit == null) return false;
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClicked(this, hit, hit.getId());
        return true;
    }

    /** Where {@code position} is in the view, in pixels. */
    public PointF toScreenPoint(LatLng position) {
        double scale = worldSize(cameraPosition.getZoomLevel());
        double dx = (mercatorX(position.longitude) - mercatorX(cameraPosition.getPosition().longitude)) * scale;
        double dy = (mercatorY(position.latitude) - mercatorY(cameraPosition.getPosition().latitude)) * scale;
        return new PointF((float) (view.getWidth() / 2.0 + dx), (float) (view.getHeight() / 2.0 + dy));
    }

    /** The coordinate shown at the view's pixel (x, y). */
    public LatLng fromScreenPoint(float x, float y) {
        double scale = worldSize(cameraPosition.getZoomLevel());
        double mx = mercatorX(cameraPosition.getPosition().longitude) + (x - view.getWidth() / 2.0) / scale;
        double my = mercatorY(cameraPosition.getPosition().latitude) + (y - view.getHeight() / 2.0) / scale;
        return LatLng.from(latitudeOf(my), longitudeOf(mx));
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) return update.position.over(cameraPosition);
        if (update.fitPoints != null) return fit(update.fitPoints, update.padding, update.zoomLevel);
        return CameraPosition.from(cameraPosition.getPosition(), clampZoom(update.zoomLevel),
                cameraPosition.getRotationAngle(), cameraPosition.getTiltAngle());
    }

    /** The highest zoom level, up to maxZoom, at which every point fits inside the padded view. */
    private CameraPosition fit(LatLng[] points, int fitPadding, int maxZoom) {
        if (points.length == 0) return cameraPosition;
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng p : points) {
            minX = Math.min(minX, mercatorX(p.longitude));
            maxX = Math.max(maxX, mercatorX(p.longitude));
            minY = Math.min(minY, mercatorY(p.latitude));
            maxY = Math.max(maxY, mercatorY(p.latitude));
        }
        LatLng center = LatLng.from(latitudeOf((minY + maxY) / 2), longitudeOf((minX + maxX) / 2));
        double width = view.getWidth() - padding.left - padding.right - 2.0 * fitPadding;
        double height = view.getHeight() - padding.top - padding.bottom - 2.0 * fitPadding;
        int zoom = clampZoom(maxZoom);
        if (width > 0 && height > 0) {
            while (zoom > MIN_ZOOM_LEVEL
                    && ((maxX - minX) * worldSize(zoom) > width || (maxY - minY) * worldSize(zoom) > height)) {
                zoom--;
            }
        }
        return CameraPosition.from(center, zoom, 0.0, 0.0);
    }

    private static int clampZoom(int zoom) {
        return Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoom));
    }

    private static double worldSize(int zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    // Web Mercator, as fractions of the world (0..1)
    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
