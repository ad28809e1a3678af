/*
 * Paints each frame onto a CanvasSurfaceView canvas in a fixed order: background, bounce rings,
 * then flying images or spark rings, and the progress circle last. The uiType fixed at
 * construction picks the branch: DEFAULT uses one bounce circle and a FlyingImageLayer, while
 * SPARK uses three larger faint rings. Callers feed loudness through setBounce, progress through
 * setProgress and placement through setStartPositionRatio, while the surface calls drawFrame.
 * sparkDraw is a separate path that locks the given SurfaceHolder itself to paint the SparkLayer.
 */
package app.asr.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import net.daum.mf.asr.CanvasSurfaceView;
import net.daum.mf.asr.impl.CircleProgressLayer;
import net.daum.mf.asr.impl.FlyingImageLayer;

public final class LoadingRenderer implements CanvasSurfaceView.Renderer {
    public static final int $stable = 8;
    private int backgroundColor;
    private final int bounceDistance;
    private final BounceCircle defaultBounce;
    private final int circleRadius;
    private final int circleWidth;
    private final String uiType;
    private FlyingImageLayer flyingImageLayer;
    private boolean started;
    private float startXRatio;
    private float startYRatio;
    private final BounceCircle sparkBounceSmall;
    private final BounceCircle sparkBounceMedium;
    private final BounceCircle sparkBounceLarge;
    private final SparkLayer sparkLayer;
    private final CircleProgressLayer progressLayer;

    public LoadingRenderer(Context context, String uiType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uiType, "uiType");
        this.uiType = uiType;
        this.backgroundColor = -1;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.defaultBounce = new BounceCircle(context);
        this.sparkBounceSmall = new BounceCircle(context);
        this.sparkBounceMedium = new BounceCircle(context);
        this.sparkBounceLarge = new BounceCircle(context);
        this.sparkLayer = new SparkLayer();
        this.progressLayer = new CircleProgressLayer();
        this.circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 41.0f, displayMetrics);
        BounceCircle defaultBounce = this.defaultBounce;
        // BounceCircle keeps the style in a static field, so this call also sets the style of the
        // three spark rings and of every other BounceCircle.
        defaultBounce.setUIType(uiType);
        defaultBounce.setRadius(circleRadius);
        CircleProgressLayer indeterminate = this.progressLayer;
        indeterminate.setRadius(circleRadius);
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics);
        this.progressLayer.setCircleWidth(circleWidth);
        // Ring width for a bounce of 1.0 is 40dp, or 80 px at density 2.0, so setBounce(0.5) asks
        // for 40 px.
        this.bounceDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, displayMetrics);
        // Any type other than SPARK gets a FlyingImageLayer and skips the ring setup below, but
        // only DEFAULT later draws or feeds that layer.
        if (!Intrinsics.areEqual(uiType, "SPARK")) {
            this.flyingImageLayer = new FlyingImageLayer(context);
            return;
        }
        this.defaultBounce.setOpacity(255);
        this.sparkBounceSmall.setUIType(uiType);
        // With a base radius of 82 px, the rings get radii of about 114.8, 147.6 and 180.4 px and
        // alpha values of 20, 10 and 6 out of 255.
        this.sparkBounceSmall.setRadius(circleRadius * 1.4f);
        this.sparkBounceSmall.setOpacity(20);
        this.sparkBounceMedium.setUIType(uiType);
        this.sparkBounceMedium.setRadius(circleRadius * 1.8f);
        this.sparkBounceMedium.setOpacity(10);
        this.sparkBounceLarge.setUIType(uiType);
        this.sparkBounceLarge.setRadius(circleRadius * 2.2f);
        this.sparkBounceLarge.setOpacity(6);
    }

    public final void addIncrementalRandomFlyingImage(boolean isRepeat) {
        FlyingImageLayer it;
        if (Intrinsics.areEqual(this.uiType, "DEFAULT") && (it = this.flyingImageLayer) != null) {
            it.addIncrementalRandomFlyingImage(isRepeat);
        }
    }

    public final void clearRandomBitmaps() {
        if (Intrinsics.areEqual(this.uiType, "DEFAULT")) {
            FlyingImageLayer it = this.flyingImageLayer;
            if (it != null) {
                it.clearBitmaps();
                return;
            }
            return;
        }
        // In SPARK mode this resets the spark layer instead of dropping bitmaps.
        if (Intrinsics.areEqual(this.uiType, "SPARK")) {
            this.sparkLayer.reset();
        }
    }

    public final void clearRendering() {
        // The default circle and progress are reset in every mode; the spark rings are reset only
        // in SPARK mode and the flying image only in DEFAULT.
        this.defaultBounce.clearBounceWidth();
        this.progressLayer.setProgress(0);
        if (Intrinsics.areEqual(this.uiType, "DEFAULT")) {
            FlyingImageLayer it = this.flyingImageLayer;
            if (it != null) {
                it.clearFlyingImage();
                return;
            }
            return;
        }
        if (Intrinsics.areEqual(this.uiType, "SPARK")) {
            this.sparkBounceSmall.clearBounceWidth();
            this.sparkBounceMedium.clearBounceWidth();
            this.sparkBounceLarge.clearBounceWidth();
        }
    }

    @Override // net.daum.mf.asr.CanvasSurfaceView.Renderer
    public void drawFrame(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawColor(this.backgroundColor);
        // In SPARK mode setBounce never raises this circle's width, so this call returns at its
        // zero-width check.
        this.defaultBounce.draw(canvas);
        if (Intrinsics.areEqual(this.uiType, "DEFAULT")) {
            FlyingImageLayer flyingImageLayer = this.flyingImageLayer;
            if (flyingImageLayer != null) {
                flyingImageLayer.draw(canvas);
            }
        } else if (Intrinsics.areEqual(this.uiType, "SPARK")) {
            this.sparkBounceSmall.draw(canvas);
            // Medium and large rings are drawn only after setIsStarted(true). Their width decays
            // only inside draw, so bounces pushed before that stay at their peak until the first
            // started frame.
            if (this.started) {
                this.sparkBounceMedium.draw(canvas);
                this.sparkBounceLarge.draw(canvas);
            }
        }
        this.progressLayer.draw(canvas);
    }

    @Override // net.daum.mf.asr.CanvasSurfaceView.Renderer
    public void sizeChanged(int width, int height) {
    }

    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public final void setBounce(float bounce) {
        if (Intrinsics.areEqual(this.uiType, "DEFAULT")) {
            // Truncates toward zero: bounce 0.3 with 80 px gives 24 px. A zero or negative bounce
            // never lowers the width, since setBounceWidth keeps only larger values.
            this.defaultBounce.setBounceWidth((int) (this.bounceDistance * bounce));
        } else if (Intrinsics.areEqual(this.uiType, "SPARK")) {
            this.sparkBounceSmall.setBounceWidth((int) (this.bounceDistance * bounce));
            this.sparkBounceMedium.setBounceWidth((int) (this.bounceDistance * bounce));
            this.sparkBounceLarge.setBounceWidth((int) (this.bounceDistance * bounce));
        }
    }

    public final void setIsStarted(boolean started) {
        this.started = started;
    }

    public final void setProgress(int progress) {
        this.progressLayer.setProgress(progress);
    }

    public final void setRandomBitmaps(List<Bitmap> bitmaps) {
        FlyingImageLayer it;
        Intrinsics.checkNotNullParameter(bitmaps, "bitmaps");
        if (Intrinsics.areEqual(this.uiType, "DEFAULT") && (it = this.flyingImageLayer) != null) {
            it.setRandomBitmaps(bitmaps);
        }
    }

    public final void setStartPositionRatio(float xRatio, float yRatio) {
        this.startXRatio = xRatio;
        this.startYRatio = yRatio;
        // The ratios are kept for sparkDraw and also pushed to each layer drawn in the current
        // mode, so they all centre on the same point.
        this.defaultBounce.setCenterPositionRatio(xRatio, yRatio);
        this.progressLayer.setCenterPositionRatio(xRatio, yRatio);
        if (Intrinsics.areEqual(this.uiType, "DEFAULT")) {
            FlyingImageLayer flyingImageLayer = this.flyingImageLayer;
            if (flyingImageLayer != null) {
                flyingImageLayer.setCenterPositionRatio(xRatio, yRatio);
            }
        } else if (Intrinsics.areEqual(this.uiType, "SPARK")) {
            this.sparkBounceSmall.setCenterPositionRatio(xRatio, yRatio);
            this.sparkBounceMedium.setCenterPositionRatio(xRatio, yRatio);
            this.sparkBounceLarge.setCenterPositionRatio(xRatio, yRatio);
        }
    }

    public final void sparkDraw(SurfaceHolder mSurfaceHolder) {
        Intrinsics.checkNotNullParameter(mSurfaceHolder, "mSurfaceHolder");
        Canvas canvas = mSurfaceHolder.lockCanvas();
        // Restoring to this count undoes any transform or clip the spark layer leaves on the
        // canvas before it is posted.
        int saveCount = canvas.save();
        int x = (int) (canvas.getWidth() * this.startXRatio);
        int y = (int) (canvas.getHeight() * this.startYRatio);
        // Spark size grows with the centre's distance from the top: canvas height 1000 and ratio
        // 0.5 give a scale of 1.75.
        float scale = (canvas.getHeight() * this.startYRatio * 0.0035f);
        // Nothing is painted while the spark layer is not running, but the locked canvas is still
        // posted.
        if (this.sparkLayer.isRunning()) {
            SparkLayer sparkLayer = this.sparkLayer;
            Intrinsics.checkNotNull(canvas);
            sparkLayer.draw(canvas, x, y, scale);
        }
        canvas.restoreToCount(saveCount);
        mSurfaceHolder.unlockCanvasAndPost(canvas);
    }

    public final void startSpark() {
        this.sparkLayer.start();
    }
}
