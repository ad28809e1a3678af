// Stand-in (stubs/sdk) for the map SDK's route line manager: one layer of route lines.
package com.kakao.vectormap.route;

public final class RouteLineManager {
    private final RouteLineLayer layer = new RouteLineLayer();

    public RouteLineLayer getLayer() {
        return layer;
    }
}
