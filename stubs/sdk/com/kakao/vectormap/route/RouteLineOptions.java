// Stand-in (stubs/sdk) for the options of a route line: its segments.
package com.kakao.vectormap.route;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RouteLineOptions {
    private final List<RouteLineSegment> segments;

    private RouteLineOptions(List<RouteLineSegment> segments) {
        this.segments = segments;
    }

    public static RouteLineOptions from(RouteLineSegment... segments) {
        return new RouteLineOptions(Collections.unmodifiableList(Arrays.asList(segments.clone())));
    }

    public List<RouteLineSegment> getSegments() {
        return segments;
    }
}
