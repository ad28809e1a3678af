// Stand-in (stubs/sdk) for the map SDK's camera update factory (the three kinds the app makes).
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, 0, -1);
    }

    /** Shows every point, {@code padding} pixels from the edges, at most at {@code zoomLevel}. */
    public static CameraUpdate fitMapPoints(LatLng[] points, int padding, int zoomLevel) {
        return new CameraUpdate(null, points.clone(), padding, zoomLevel);
    }

    public static CameraUpdate zoomTo(int zoomLevel) {
        return new CameraUpdate(null, null, 0, zoomLevel);
    }
}
