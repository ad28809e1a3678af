// Stand-in (stubs/sdk) for an info window on the map (the app's markers): keeps its position, body
// and visibility.
package com.kakao.vectormap.mapwidget;

import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.mapwidget.component.GuiImage;

public final class InfoWindow {
    private final InfoWindowLayer layer;
    private final String id;
    private final GuiImage body;
    private final float bodyOffsetX;
    private final float bodyOffsetY;
    private LatLng position;
    private boolean visible = true;

    InfoWindow(InfoWindowLayer layer, String id, InfoWindowOptions options) {
        this.layer = layer;
        this.id = id;
        this.position = options.position;
        this.body = options.body;
        this.bodyOffsetX = options.bodyOffsetX;
        this.bodyOffsetY = options.bodyOffsetY;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public GuiImage getBody() {
        return body;
    }

    public float getBodyOffsetX() {
        return bodyOffsetX;
    }

    public float getBodyOffsetY() {
        return bodyOffsetY;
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

    /**
     * The duration is ignored in this stub, which puts the window at the new position at once,
     * while the SDK moves it there over that time.
     */
    public void moveTo(LatLng position, long durationMillis) {
        this.position = position;
    }

    public void remove() {
        layer.remove(this);
    }
}
