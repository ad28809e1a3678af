// Stand-in (stubs/sdk) for the map SDK's ready callback: the app answers the start position, zoom
// level and view info, and receives the map when it is ready.
package com.kakao.vectormap;

public abstract class KakaoMapReadyCallback {
    /** Where a map starts when the app names no position (the centre of Seoul). */
    static final LatLng DEFAULT_POSITION = LatLng.from(37.5666, 126.9782);
    static final int DEFAULT_ZOOM_LEVEL = 15;

    public abstract void onMapReady(KakaoMap kakaoMap);

    public MapViewInfo getMapViewInfo() {
        return MapViewInfo.from("openmap");
    }

    public LatLng getPosition() {
        return DEFAULT_POSITION;
    }

    public int getZoomLevel() {
        return DEFAULT_ZOOM_LEVEL;
    }
}
