// Stand-in (stubs/sdk) for an image shown by an info window.
package com.kakao.vectormap.mapwidget.component;

import android.graphics.Bitmap;

public final class GuiImage {
    private final Bitmap bitmap;

    public GuiImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
