/*
 * Thin wrapper over one private SharedPreferences file, storing string values such as the
 * Last-Modified headers saved by DatafileDownloader. Each call looks the preferences up again
 * through getPref.
 */
package datafile.cache;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceStore {
    public static final Companion Companion = new Companion(null);
    private final Context context;

    public PreferenceStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    private final SharedPreferences getPref() {
        // Mode 0 is Context.MODE_PRIVATE. The name is fixed, so every PreferenceStore shares the
        // same file.
        return this.context.getSharedPreferences("tiaraAB", 0);
    }

    public final void saveString(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences pref = getPref();
        Intrinsics.checkNotNullExpressionValue(pref, "getPref()");
        SharedPreferences.Editor editor = pref.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString(key, value);
        // commit writes to disk synchronously before returning; its success flag is ignored.
        editor.commit();
    }

    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns defaultValue when the key is absent; DatafileDownloader passes null, so a
        // missing entry reads as null.
        return getPref().getString(key, defaultValue);
    }

    public final void deleteKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences pref = getPref();
        Intrinsics.checkNotNullExpressionValue(pref, "getPref()");
        SharedPreferences.Editor editor = pref.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.remove(key);
        // Removal is committed synchronously, as in saveString.
        editor.commit();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
