// Stand-in (stubs/sdk) for a label's style: its icon (a bitmap or a drawable resource), anchor and
// transitions.
package com.kakao.vectormap.label;

import android.graphics.Bitmap;

public final class LabelStyle {
    private final Bitmap bitmap;
    private final int resourceId;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private LabelTransition iconTransition;
    private LabelTransition textTransition;

    private LabelStyle(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public static LabelStyle from(Bitmap bitmap) {
        return new LabelStyle(bitmap, 0);
    }

    public static LabelStyle from(int resourceId) {
        return new LabelStyle(null, resourceId);
    }

    public LabelStyle setAnchorPoint(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        return this;
    }

    public LabelStyle setIconTransition(LabelTransition transition) {
        this.iconTransition = transition;
        return this;
    }

    public LabelStyle setTextTransition(LabelTransition transition) {
        this.textTransition = transition;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
