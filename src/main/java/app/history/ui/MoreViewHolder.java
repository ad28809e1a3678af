/*
 * Holder for a "more" row whose root view is the binding's tvMore. bind passes two flags to the
 * binding and applies them at once.
 */
package app.history.ui;

import app.ui.binding.SearchResultMoreBinding;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MoreViewHolder extends RecyclerView.ViewHolder {
  private final SearchResultMoreBinding binding;
  public static final int $stable = 8;

  public MoreViewHolder(SearchResultMoreBinding binding) {
    super(binding.tvMore);
    Intrinsics.checkNotNullParameter(binding, "binding");
    this.binding = binding;
  }

  public final void bind(SearchListItem item, boolean isPrevViewExpanded) {
    Intrinsics.checkNotNullParameter(item, "item");
    // True only when the item is a SearchListItem.Footer.
    this.binding.setIsAddress(item instanceof SearchListItem.Footer);
    this.binding.setIsPrevViewExpanded(isPrevViewExpanded);
    // Applies the new values immediately instead of waiting for the next scheduled binding pass.
    this.binding.executePendingBindings();
  }

  public final SearchResultMoreBinding getBinding() {
    return this.binding;
  }
}
