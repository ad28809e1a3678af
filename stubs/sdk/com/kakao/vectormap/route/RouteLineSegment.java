// Stand-in (stubs/sdk) for one segment of a route line: its points and styles.
package com.kakao.vectormap.route;

import com.kakao.vectormap.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteLineSegment {
    private final List<LatLng> points;
    private RouteLineStyle[] styles = new RouteLineStyle[0];

    private RouteLineSegment(List<LatLng> points) {
        this.points = points;
    }

    public static RouteLineSegment from(List<LatLng> points) {
        return new RouteLineSegment(Collections.unmodifiableList(new ArrayList<>(points)));
    }

    public RouteLineSegment setStyles(RouteLineStyle... styles) {
        this.styles = styles.clone();
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public RouteLineStyle[] getStyles() {
        return styles.clone();
    }
}
