package app.coupon;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public abstract class EditTextUtils {
    // The flag is not read; English input mode is always requested.
    public static final void setInputOptionEnglish(EditText editText, boolean enabled) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        // The string is a private IME option, so keyboards that don't read this key ignore it.
        editText.setPrivateImeOptions("defaultInputmode=english");
    }
}
