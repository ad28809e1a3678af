// Stand-in (stubs/sdk) for the map SDK's camera update: one of a new position, a fit of points, or a
// zoom level, applied by the stand-in KakaoMap.
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public final class CameraUpdate {
    public final CameraPosition position;
    public final LatLng[] fitPoints;
    public final int padding;
    /** The zoom level of zoomTo, or the highest zoom level a fit may use. */
    public final int zoomLevel;

    CameraUpdate(CameraPosition position, LatLng[] fitPoints, int padding, int zoomLevel) {
        this.position = position;
        this.fitPoints = fitPoints;
        this.padding = padding;
        this.zoomLevel = zoomLevel;
    }
}
