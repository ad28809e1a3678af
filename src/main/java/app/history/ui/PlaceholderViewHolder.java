/*
 * Row holder that null-checks a SearchResultCurrentBinding and passes its itemRoot up to
 * HighlightViewHolder. It keeps no reference to the binding, so this class never touches the row's
 * contents after construction.
 */
package app.history.ui;

import app.ui.binding.SearchResultCurrentBinding;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderViewHolder extends HighlightViewHolder {

    public static final int $stable = 0;

    public PlaceholderViewHolder(SearchResultCurrentBinding binding) {
        super(checkBinding(binding));
    }

    private static LinearLayout checkBinding(SearchResultCurrentBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        LinearLayout linearLayout = binding.itemRoot;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "itemRoot");
        return linearLayout;
    }
}
