// Stand-in (stubs/sdk) for the map SDK's view, whose engine is native code that no registry serves:
// a plain View that draws a plain background only. start() makes the stand-in KakaoMap once the view
// is attached; a one-finger drag pans the camera (GestureType.Pan) and a tap on an info window
// reports a click; detaching the view destroys the map.
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {
    private MapLifeCycleCallback lifeCycleCallback;
    private KakaoMap kakaoMap;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
        setClickable(true);
    }

    public void start(MapLifeCycleCallback lifeCycleCallback, final KakaoMapReadyCallback readyCallback) {
        this.lifeCycleCallback = lifeCycleCallback;
        post(new Runnable() {
            @Override
            public void run() {
                LatLng position = readyCallback.getPosition();
                kakaoMap = new KakaoMap(MapView.this,
                        position != null ? position : KakaoMapReadyCallback.DEFAULT_POSITION,
                        readyCallback.getZoomLevel());
                readyCallback.onMapReady(kakaoMap);
            }
        });
    }

    /** The map made by start(), or null before it is ready and after it is destroyed. */
    public KakaoMap getKakaoMap() {
        return kakaoMap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (kakaoMap != null && lifeCycleCallback != null) lifeCycleCallback.onMapDestroy();
        kakaoMap = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KakaoMap map = kakaoMap;
        if (map == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!map.isGestureEnabled(GestureType.Pan)) return true;
                if (!dragging) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) < slop) return true;
                    dragging = true;
                    map.startGesture(GestureType.Pan);
                }
                LatLng center = map.fromScreenPoint(getWidth() / 2f - (event.getX() - lastX),
                        getHeight() / 2f - (event.getY() - lastY));
                map.moveDuringGesture(center);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.endGesture(GestureType.Pan);
                } else if (!map.clickInfoWindowAt(event.getX(), event.getY())) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.endGesture(GestureType.Pan);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
