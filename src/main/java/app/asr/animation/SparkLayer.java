package app.asr.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * The burst drawn when the voice screen hears the first words: rings that grow from the point given
 * to draw and fade out over DURATION_MS after start.
 */
public final class SparkLayer {
    private static final long DURATION_MS = 600;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startedAt = -1;

    public SparkLayer() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
    }

    public void reset() {
        startedAt = -1;
    }

    public boolean isRunning() {
        return startedAt >= 0 && SystemClock.uptimeMillis() - startedAt < DURATION_MS;
    }

    /** scale sizes the rings: the 0-1 phase times 30 scale pixels per ring. */
    public void draw(Canvas canvas, int x, int y, float scale) {
        float phase = (SystemClock.uptimeMillis() - startedAt) / (float) DURATION_MS;
        paint.setAlpha((int) (255 * (1 - phase)));
        paint.setStrokeWidth(2 * scale);
        for (int ring = 1; ring <= 3; ring++) {
            canvas.drawCircle(x, y, ring * 30 * scale * phase, paint);
        }
    }
}
