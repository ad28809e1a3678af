/*
 * Base view holder giving subclasses a highlight color and string lookups, both resolved through
 * the item view's context.
 */
package app.history.ui;

import android.view.View;

import app.resources.ColorRes;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class HighlightViewHolder extends RecyclerView.ViewHolder {
  private final Lazy highlightColor$delegate;
  public static final int $stable = 8;

  public HighlightViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
    // The color is read from resources on the first getHighlightColor call and cached for the
    // holder's lifetime.
    this.highlightColor$delegate = LazyKt.lazy(() -> {
      return view.getContext().getResources().getColor(ColorRes.main_blue);
    });
  }

  public final int getHighlightColor() {
    // The lazy value comes back boxed, so it is unboxed through Number.
    return ((Number) this.highlightColor$delegate.getValue()).intValue();
  }

  public final String getString(int resId) {
    String string = this.itemView.getContext().getString(resId);
    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
    return string;
  }
}
