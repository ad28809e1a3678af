// Stand-in (stubs/sdk) for the map SDK's widget manager: the layer of info windows.
package com.kakao.vectormap.mapwidget;

public final class MapWidgetManager {
    private final InfoWindowLayer infoWindowLayer = new InfoWindowLayer();

    public InfoWindowLayer getInfoWindowLayer() {
        return infoWindowLayer;
    }
}
