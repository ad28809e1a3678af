/*
 * Appends one guide text view per string to the given LinearLayout, in list order, built with the
 * layout's own context. A null list adds nothing. Existing children are kept, so calling this
 * twice adds the same lines twice.
 */
package app.ui.card;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.util.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class CardGuideViews {
    public static final void addCardGuideView(LinearLayout linearLayout, List<String> guideText) {
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayout");
        if (guideText != null) {
            for (String guideLine : guideText) {
                Context context = linearLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                linearLayout.addView(ViewUtilsKt.createGuideTv(context, guideLine));
            }
        }
    }
}
