/*
 * After the superclass is built on a theme-overlay-wrapped context, applyLineHeightFromAttributes
 * first checks the theme flag. It then returns if attrs or the default style give a line height.
 * Otherwise it looks up the textAppearance resource and copies its line height. setTextAppearance
 * repeats that last step for appearances applied later. Each TypedArray is recycled before
 * setLineHeight runs.
 */
package ui.textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * Text view that applies the line height given by its attributes or, if none is set, by its text
 * appearance, as long as the theme enables text appearance line heights.
 */
public class LineHeightTextView extends AppCompatTextView {

    public LineHeightTextView(@NonNull Context context) {
        this(context, null);
    }

    public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LineHeightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // getContext() later returns this wrapped context, so the flag and attributes resolve
        // against any theme overlay named in attrs.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
        applyLineHeightFromAttributes(attrs, defStyleAttr, 0);
    }

    @Deprecated
    public LineHeightTextView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int textAppearanceResId) {
        // textAppearanceResId doubles as the default style resource, both for the overlay and for
        // the line height lookup.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, textAppearanceResId), attrs, defStyleAttr);
        applyLineHeightFromAttributes(attrs, defStyleAttr, textAppearanceResId);
    }

    private void applyTextAppearanceLineHeight(Resources.Theme theme, int textAppearanceResId) {
        TypedArray a =
                theme.obtainStyledAttributes(textAppearanceResId, R.styleable.MaterialTextAppearance);
        int lineHeightDimension =
                getFirstLineHeightDimension(
                        getContext(),
                        a,
                        R.styleable.MaterialTextAppearance_android_lineHeight,
                        R.styleable.MaterialTextAppearance_lineHeight);
        a.recycle();
        // A negative result means the appearance sets neither attribute, so the current line
        // height is kept.
        if (lineHeightDimension >= 0) {
            setLineHeight(lineHeightDimension);
        }
    }

    private static boolean isLineHeightEnabled(@NonNull Context context) {
        // A theme that does not define the flag gets the default of true, so line heights are
        // copied unless the theme turns them off.
        return MaterialAttributes.resolveBoolean(
                context, R.attr.textAppearanceLineHeightEnabled, /* defaultValue= */ true);
    }

    private static int getTextAppearanceResId(
            Resources.Theme theme, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        int textAppearanceResId =
                a.getResourceId(R.styleable.MaterialTextView_android_textAppearance, -1);
        a.recycle();
        return textAppearanceResId;
    }

    private void applyLineHeightFromAttributes(
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (isLineHeightEnabled(context)) {
            Resources.Theme theme = context.getTheme();
            // A line height given in attrs or the default style takes precedence: returning here
            // keeps the text appearance from replacing it.
            if (hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes)) {
                return;
            }
            int textAppearanceResId = getTextAppearanceResId(theme, attrs, defStyleAttr, defStyleRes);
            if (textAppearanceResId != -1) {
                applyTextAppearanceLineHeight(theme, textAppearanceResId);
            }
        }
    }

    /**
     * Returns the value of the first dimension behind the given attributes. Negative values mean the
     * attribute was empty. Multiple attributes can be specified, so that the first attribute from
     * left to right is interpreted.
     */
    private static int getFirstLineHeightDimension(
            Context context, @NonNull TypedArray a, @StyleableRes int... attributes) {
        int firstDimension = -1;
        for (int i = 0; i < attributes.length && firstDimension < 0; i++) {
            firstDimension = MaterialResources.getDimensionPixelSize(context, a, attributes[i], -1);
        }
        return firstDimension;
    }

    private static boolean hasLineHeightAttribute(
            Context context,
            Resources.Theme theme,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.MaterialTextView, defStyleAttr, defStyleRes);
        // android:lineHeight is listed first, so it wins when both are set. If only lineHeight is
        // set to 20dp, the first read gives -1 and the second gives 40 px at density 2.0.
        int lineHeightDimension =
                getFirstLineHeightDimension(
                        context,
                        a,
                        R.styleable.MaterialTextView_android_lineHeight,
                        R.styleable.MaterialTextView_lineHeight);
        a.recycle();
        return lineHeightDimension != -1;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // Unlike construction, nothing checks for a directly set line height here, so an
        // appearance with a line height replaces it.
        if (isLineHeightEnabled(context)) {
            applyTextAppearanceLineHeight(context.getTheme(), resId);
        }
    }
}
