// Stand-in (stubs/sdk) for the layer of info windows: keeps them until they are removed, and finds
// the one under a tap on the stand-in MapView.
package com.kakao.vectormap.mapwidget;

import android.graphics.PointF;
import android.graphics.RectF;

import com.kakao.vectormap.KakaoMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class InfoWindowLayer {
    private final List<InfoWindow> windows = new ArrayList<>();
    private int nextId = 1;

    public InfoWindow addInfoWindow(InfoWindowOptions options) {
        InfoWindow window = new InfoWindow(this, "info_window_" + nextId++, options);
        windows.add(window);
        return window;
    }

    public List<InfoWindow> getAllInfoWindows() {
        return Collections.unmodifiableList(windows);
    }

    void remove(InfoWindow window) {
        windows.remove(window);
    }

    /** The last added visible window whose body covers the view's pixel (x, y), or null. */
    public InfoWindow findAt(KakaoMap map, float x, float y) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            InfoWindow window = windows.get(i);
            if (!window.isShow() || window.getBody() == null) continue;
            PointF at = map.toScreenPoint(window.getPosition());
            float w = window.getBody().getWidth();
            float h = window.getBody().getHeight();
            float cx = at.x + window.getBodyOffsetX();
            float cy = at.y + window.getBodyOffsetY();
            if (new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2).contains(x, y)) return window;
        }
        return null;
    }
}
