// Stand-in (stubs/sdk) for a route line on the map: keeps its segments and visibility.
package com.kakao.vectormap.route;

import java.util.List;

public final class RouteLine {
    private final RouteLineLayer layer;
    private final List<RouteLineSegment> segments;
    private boolean visible = true;

    RouteLine(RouteLineLayer layer, List<RouteLineSegment> segments) {
        this.layer = layer;
        this.segments = segments;
    }

    public List<RouteLineSegment> getSegments() {
        return segments;
    }

    public boolean isShow() {
        return visible;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public void remove() {
        layer.remove(this);
    }
}
