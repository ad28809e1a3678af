// Stand-in (stubs/sdk) for the options of an info window: position, body and body offset.
package com.kakao.vectormap.mapwidget;

import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.mapwidget.component.GuiImage;

public final class InfoWindowOptions {
    final LatLng position;
    GuiImage body;
    float bodyOffsetX;
    float bodyOffsetY;

    private InfoWindowOptions(LatLng position) {
        this.position = position;
    }

    public static InfoWindowOptions from(LatLng position) {
        return new InfoWindowOptions(position);
    }

    public InfoWindowOptions setBody(GuiImage body) {
        this.body = body;
        return this;
    }

    public InfoWindowOptions setBodyOffset(float x, float y) {
        this.bodyOffsetX = x;
        this.bodyOffsetY = y;
        return this;
    }
}
