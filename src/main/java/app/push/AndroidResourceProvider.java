/*
 * Implements ResourceProvider by delegating each lookup to the wrapped Android Context. Colors and
 * drawables go through ContextCompat, and strings and string arrays go through the Context and its
 * Resources. The Kotlin Intrinsics checks throw NullPointerException if a parameter or a platform
 * result is null.
 */
package app.push;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.core.ResourceProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class AndroidResourceProvider implements ResourceProvider {
    public static final int $stable = 8;
    private final Context context;

    public AndroidResourceProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public int getColor(int resId) {
        return ContextCompat.getColor(this.context, resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(this.context, resId);
    }

    @Override
    public String getString(int resId, String... formatArgs) {
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        // Copying the args into a fresh array passes them as the varargs used to format the string
        // resource.
        String string = this.context.getString(resId, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public String[] getStringArray(int resId) {
        String[] stringArray = this.context.getResources().getStringArray(resId);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return stringArray;
    }
}
