// Stand-in (stubs/sdk) for a layer of route lines: keeps the lines added to it until they are
// removed.
package com.kakao.vectormap.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteLineLayer {
    private final List<RouteLine> lines = new ArrayList<>();

    public RouteLine addRouteLine(RouteLineOptions options) {
        RouteLine line = new RouteLine(this, options.getSegments());
        lines.add(line);
        return line;
    }

    public List<RouteLine> getAllRouteLines() {
        return Collections.unmodifiableList(lines);
    }

    void remove(RouteLine line) {
        lines.remove(line);
    }
}
