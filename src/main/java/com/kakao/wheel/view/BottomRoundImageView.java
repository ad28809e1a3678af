/*
 * Draws its image as a center-cropped bitmap filling a rectangle whose corners are all rounded by
 * a radius read from a dimension resource. Every image setter converts its input to a Bitmap and
 * calls updateShader, which wraps the bitmap in a clamped BitmapShader, sizes the bounds to the
 * view and gives the shader a center-crop matrix. onDraw then paints one rounded rectangle with
 * that shader. Shader updates requested while the superclass constructor runs are deferred through
 * a pending flag until initialize runs.
 */
package com.kakao.wheel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.kakao.wheel.R;

public class BottomRoundImageView extends ImageView {
    private Context context;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private float cornerRadius;
    /**
     * False until initialize runs; the superclass constructor can call the image setters before
     * this class's constructor body, so updateShader checks this flag.
     */
    private boolean initialized;
    private ColorFilter colorFilter;
    private BitmapShader shader;
    private Bitmap bitmap;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Set when updateShader is called before initialization, so initialize can run the deferred
     * update once.
     */
    private boolean pendingUpdate;

    public BottomRoundImageView(final Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public BottomRoundImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomRoundImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    private void initialize() {
        // Calls the superclass directly because the overridden setScaleType only validates and
        // never forwards.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
        cornerRadius = context.getResources().getDimension(R.dimen.dispatched_driver_radius);

        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }


    @Override public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(final ScaleType type) {
        // CENTER_CROP is accepted but not forwarded, since initialize already set it on the
        // superclass; any other type throws, because updateMatrix always center-crops.
        if (type != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", type));
        }
    }

    @Override
    public void setAdjustViewBounds(final boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Without a bitmap nothing is drawn, and ImageView's own drawing is skipped because
        // super.onDraw is not called.
        if (bitmap != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // New dimensions change the bounds and the crop matrix, so the shader is rebuilt.
        updateShader();
    }

    @Override public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override public void setImageResource(@DrawableRes final int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override public void setImageURI(final Uri uri) {
        super.setImageURI(uri);
        // A null URI clears the bitmap so onDraw paints nothing.
        bitmap = (uri != null) ? toBitmap(getDrawable()) : null;
        updateShader();
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        // Compared by reference; the filter goes on the paint that draws the rounded rectangle,
        // not to the superclass.
        if (cf != colorFilter) {
            colorFilter = cf;
            paint.setColorFilter(colorFilter);
            invalidate();
        }
    }




    // PRIVATE HELPER METHODS
    private Bitmap toBitmap(final Drawable drawable /* nullable */) {
        Bitmap result = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    // A ColorDrawable is rendered into a 2x2 bitmap that the shader matrix scales
                    // up; other drawables use their intrinsic size, and a width or height of zero
                    // or less makes createBitmap throw, which is caught and leaves the result
                    // null.
                    final Bitmap bitmap = (drawable instanceof ColorDrawable) ? Bitmap.createBitmap(2, 2, BITMAP_CONFIG) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    result = bitmap;
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return result;
    }

    private void updateShader() {
        if (!initialized) {
            pendingUpdate = true;
            return;
        }

        // Skipped only when both dimensions are zero; onSizeChanged calls back once the view has a
        // size.
        if ((getWidth() == 0) && (getHeight() == 0)) {
            return;
        }

        if (bitmap == null) {
            invalidate();
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setAntiAlias(true);
        paint.setShader(shader);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        bounds.set(0, 0, getWidth(), getHeight());
        updateMatrix();
        invalidate();
    }

    private void updateMatrix() {
        final float scale;
        final float dx;
        final float dy;

        matrix.set(null);
        // Cross-multiplied aspect comparison: a 200x100 bitmap in 100x100 bounds gives 20000 >
        // 10000, so scale = 100/100 = 1, dx = (100 - 200) * 0.5 = -50 and dy = 0, shifting the
        // image left so both sides are cropped equally.
        if ((bitmapWidth * bounds.height()) > (bounds.width() * bitmapHeight)) {
            scale = bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - (bitmapWidth * scale)) * 0.5f;
            dy = 0;
        } else {
            scale = bounds.width() / (float) bitmapWidth;
            dx = 0;
            dy = (bounds.height() - (bitmapHeight * scale)) * 0.5f;
        }
        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels by adding 0.5 and truncating.
        matrix.postTranslate((int) (dx + 0.5f) + bounds.left, (int) (dy + 0.5f) + bounds.top);
        shader.setLocalMatrix(matrix);
    }
}
