// Stand-in (stubs/sdk) for the speech library's layer of small pictures drifting out from the
// microphone while it listens, missing from the tree's copy of that library: each added picture is
// one of the given bitmaps, moving out from the centre a step a frame until it leaves the canvas.
package net.daum.mf.asr.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class FlyingImageLayer {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<float[]> flying = new ArrayList<>(); // bitmap index, distance, angle
    private final Random random = new Random();
    private final float step;
    private float xRatio = 0.5f;
    private float yRatio = 0.5f;
    private boolean repeat;

    public FlyingImageLayer(Context context) {
        step = 4f * context.getResources().getDisplayMetrics().density;
    }

    public synchronized void setRandomBitmaps(List<Bitmap> list) {
        bitmaps.clear();
        if (list != null) bitmaps.addAll(list);
    }

    public synchronized void clearBitmaps() {
        bitmaps.clear();
    }

    public synchronized void clearFlyingImage() {
        flying.clear();
        repeat = false;
    }

    public synchronized void addIncrementalRandomFlyingImage(boolean isRepeat) {
        repeat = isRepeat;
        if (bitmaps.isEmpty()) return;
        flying.add(new float[]{random.nextInt(bitmaps.size()), 0f, (float) (random.nextFloat() * 2 * Math.PI)});
    }

    public void setCenterPositionRatio(float xRatio, float yRatio) {
        this.xRatio = xRatio;
        this.yRatio = yRatio;
    }

    public synchronized void draw(Canvas canvas) {
        float cx = canvas.getWidth() * xRatio;
        float cy = canvas.getHeight() * yRatio;
        float limit = Math.max(canvas.getWidth(), canvas.getHeight());
        List<float[]> gone = new ArrayList<>();
        for (float[] item : flying) {
            if ((int) item[0] >= bitmaps.size()) { gone.add(item); continue; }
            Bitmap bitmap = bitmaps.get((int) item[0]);
            item[1] += step;
            float x = cx + (float) Math.cos(item[2]) * item[1] - bitmap.getWidth() / 2f;
            float y = cy + (float) Math.sin(item[2]) * item[1] - bitmap.getHeight() / 2f;
            canvas.drawBitmap(bitmap, x, y, null);
            if (item[1] > limit) gone.add(item);
        }
        flying.removeAll(gone);
        if (repeat && !gone.isEmpty()) addIncrementalRandomFlyingImage(true);
    }
}
