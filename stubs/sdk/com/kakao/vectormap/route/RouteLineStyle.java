// Stand-in (stubs/sdk) for a route line's style: width in pixels and colour.
package com.kakao.vectormap.route;

public final class RouteLineStyle {
    private final float lineWidth;
    private final int lineColor;

    private RouteLineStyle(float lineWidth, int lineColor) {
        this.lineWidth = lineWidth;
        this.lineColor = lineColor;
    }

    public static RouteLineStyle from(float lineWidth, int lineColor) {
        return new RouteLineStyle(lineWidth, lineColor);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }
}
