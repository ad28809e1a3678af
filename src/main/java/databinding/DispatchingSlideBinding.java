/*
 * Gives typed access to the background_slide layout. inflate builds the view tree and hands its
 * root to bind, which looks up the four child views by id and stores them beside the root. Only
 * the root is guaranteed, so callers must null-check each child field before use. The binding
 * keeps the views it was given and does no further work.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ride2.LayoutIds;
import app.ride2.ViewIds;

/** View binding of background_slide, the sliding picture behind the dispatching screen; a layout variant may leave views out. */
public final class DispatchingSlideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final ImageView backgroundSlideImageA;

  @Nullable
  public final ImageView backgroundSlideImageB;

  @Nullable
  public final HorizontalScrollView backgroundSlideScrollview;

  @Nullable
  public final FrameLayout backgroundSladeImageContainer;

  private DispatchingSlideBinding(@NonNull FrameLayout rootView, @Nullable ImageView backgroundSlideImageA, @Nullable ImageView backgroundSlideImageB, @Nullable HorizontalScrollView backgroundSlideScrollview,
      @Nullable FrameLayout backgroundSladeImageContainer) {
    this.rootView = rootView;
    this.backgroundSlideImageA = backgroundSlideImageA;
    this.backgroundSlideImageB = backgroundSlideImageB;
    this.backgroundSlideScrollview = backgroundSlideScrollview;
    this.backgroundSladeImageContainer = backgroundSladeImageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchingSlideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchingSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, so the root is added to parent at most once, by the explicit
    // addView below. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(LayoutIds.background_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchingSlideBinding bind(@NonNull View rootView) {
    // findChildViewById returns null for an id the inflated tree lacks, which is why these fields
    // are nullable.
    ImageView backgroundSlideImageA = ViewBindings.findChildViewById(rootView, ViewIds.background_slide_image_a);
    ImageView backgroundSlideImageB = ViewBindings.findChildViewById(rootView, ViewIds.background_slide_image_b);
    HorizontalScrollView backgroundSlideScrollview = ViewBindings.findChildViewById(rootView, ViewIds.background_slide_scrollview);
    FrameLayout backgroundSladeImageContainer = ViewBindings.findChildViewById(rootView, ViewIds.background_slade_image_container);
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException here.
    return new DispatchingSlideBinding((FrameLayout) rootView, backgroundSlideImageA, backgroundSlideImageB, backgroundSlideScrollview,
        backgroundSladeImageContainer);
  }
}
