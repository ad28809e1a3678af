/*
 * Draws one ring around a point given as fractions of the canvas size. setBounceWidth widens the
 * ring, and each draw call shrinks it by a fixed pixel step until it reaches zero. Callers set the
 * radius, centre ratios, opacity and style once, then push bounce values and call draw every
 * frame. The width decays only inside draw. The style string sits in a static field, so setUIType
 * on any instance changes how every instance draws.
 */
package app.asr.animation;

import app.resources.ColorRes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicInteger;

public final class BounceCircle {
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;
    private static String uiType = "DEFAULT";
    /**
     * Current ring width in pixels: raised by setBounceWidth, lowered by draw, zeroed by
     * clearBounceWidth.
     */
    private final AtomicInteger bounceWidth;
    private float centerXRatio;
    private float centerYRatio;
    private final Context context;
    private final int bounceStep;
    private int opacity;
    private float radius;

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public BounceCircle(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.bounceWidth = new AtomicInteger(0);
        this.centerXRatio = 0.5f;
        this.centerYRatio = 0.5f;
        // The unit is dip. For example, 1.5dp at density 2.0 gives 3 px of decay per drawn frame,
        // truncated toward zero.
        this.bounceStep = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, context.getResources().getDisplayMetrics());
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }

    public final void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public final void setUIType(String UI_type) {
        Intrinsics.checkNotNullParameter(UI_type, "UI_type");
        uiType = UI_type;
    }

    public final void setCenterPositionRatio(float xRatio, float yRatio) {
        this.centerXRatio = xRatio;
        this.centerYRatio = yRatio;
    }

    public final void setBounceWidth(int width) {
        // Keeps only the larger value, so a weaker bounce that arrives while a stronger one is
        // still decaying has no effect.
        if (this.bounceWidth.get() < width) {
            this.bounceWidth.set(width);
        }
    }

    public final void clearBounceWidth() {
        this.bounceWidth.set(0);
    }

    public final void draw(Canvas canvas) {
        int width = this.bounceWidth.get();
        if (canvas == null) {
            return;
        }
        if (this.radius <= 0.0f || width <= 0) {
            return;
        }
        // Decays before drawing: with width 10 and step 3, successive calls draw widths 10, 7, 4
        // and 1, store -2, and the next call stops at the check above.
        this.bounceWidth.set(width - this.bounceStep);
        Paint paint = new Paint();
        int width2 = (int) (canvas.getWidth() * this.centerXRatio);
        int height = (int) (canvas.getHeight() * this.centerYRatio);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        if (Intrinsics.areEqual(uiType, "SPARK")) {
            paint.setColor(ContextCompat.getColor(this.context, ColorRes.blue_500));
            paint.setAlpha(this.opacity);
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setColor(-855310);
        }
        // Adding half the stroke width puts the stroke's inner edge at radius: radius 82 and width
        // 20 give a circle of radius 92 spanning 82 to 102 px. In SPARK mode the paint fills, so
        // this is a solid disk of that radius.
        canvas.drawCircle(width2, height, this.radius + (width / 2), paint);
    }
}
