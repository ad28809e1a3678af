// Stand-in (stubs/sdk) for the speech library's progress ring, missing from the tree's copy of that
// library: a ring of the given radius and width around a centre given as ratios of the canvas, with
// an arc for the progress (0-100).
package net.daum.mf.asr.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CircleProgressLayer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float xRatio = 0.5f;
    private float yRatio = 0.5f;
    private int progress;

    public CircleProgressLayer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x1A, 0x73, 0xE8));
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setCircleWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
    }

    public void setCenterPositionRatio(float xRatio, float yRatio) {
        this.xRatio = xRatio;
        this.yRatio = yRatio;
    }

    public void draw(Canvas canvas) {
        if (progress == 0) return;
        float x = canvas.getWidth() * xRatio;
        float y = canvas.getHeight() * yRatio;
        canvas.drawArc(new RectF(x - radius, y - radius, x + radius, y + radius), -90f, 360f * progress / 100f, false, paint);
    }
}
