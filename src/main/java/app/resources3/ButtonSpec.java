/*
 * Holds one dialog button's label, its optional click callback that receives the dialog, and an
 * optional color resource id for its text, all fixed at construction.
 */
package app.resources3;

import android.content.DialogInterface;

import androidx.annotation.ColorRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

final class ButtonSpec {
    private final CharSequence label;
    private final Function1<? super DialogInterface, Unit> onClickListener;
    @Nullable
    private final @ColorRes Integer textColor;

    /**
     * Only the label is checked for null here; a null listener or null color is allowed, and the
     * builder treats null as no callback or the default text color.
     */
    public ButtonSpec(CharSequence label, Function1<? super DialogInterface, Unit> onClickListener, @Nullable @ColorRes Integer textColor) {
        super();
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.onClickListener = onClickListener;
        this.textColor = textColor;
    }

    public CharSequence getLabel() {
        return this.label;
    }

    public Function1<? super DialogInterface, Unit> getOnClickListener() {
        return this.onClickListener;
    }

    public @Nullable @ColorRes Integer getTextColor() {
        return this.textColor;
    }

}
