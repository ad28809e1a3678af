/*
 * Row holder that wraps a SearchResultCurrentBinding and hands its itemRoot to RecyclerView as the
 * row view. The static checkBinding helper runs inside the super call, so the binding is
 * null-checked before the base constructor receives the view.
 */
package app.history.ui;

import app.ui.binding.SearchResultCurrentBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public static final int $stable = 8;

    private final SearchResultCurrentBinding binding;

    public BindingViewHolder(SearchResultCurrentBinding binding) {
        super(checkBinding(binding));
        this.binding = binding;
    }

    private static LinearLayout checkBinding(SearchResultCurrentBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        return binding.itemRoot;
    }

    public final SearchResultCurrentBinding getBinding() {
        return this.binding;
    }
}
