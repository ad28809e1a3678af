/*
 * Finds the views of the trip-end layout once and keeps them in final fields. inflate reads the
 * layout and hands its root to bind. bind looks up the container child by id and uses the root
 * itself as the wrapper, so a freshly inflated view and an existing view go through the same
 * check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.call.ui.LayoutIds;
import app.call.ui.ViewIds;

/**
 * View binding of activity_driving_complete, the trip-end screen: the wrapper that takes the
 * system insets and the container that CallFragmentNavigator puts the trip-end pages in.
 */
public final class DrivingCompleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout wrapper;

  private DrivingCompleteBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout wrapper) {
    this.rootView = rootView;
    this.container = container;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrivingCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrivingCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the binding can add the root itself; a given parent
    // still supplies the layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_driving_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrivingCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the container was not found, and control falls through to
    // the exception below.
    missingId: {
      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // The root must itself be a FrameLayout, because it serves as both the root and the wrapper.
      FrameLayout wrapper = (FrameLayout) rootView;
      return new DrivingCompleteBinding((FrameLayout) rootView, container, wrapper);
    }
    // The message names the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
