/*
 * Wraps the root RelativeLayout of the LayoutIds.activity_service_unavailable layout, which has no
 * child views to look up. inflate creates the layout and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ride2.LayoutIds;

public final class ServiceUnavailableBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout root;

  private ServiceUnavailableBinding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the parent's layout parameters still apply
    // before the optional addView.
    View root = inflater.inflate(LayoutIds.activity_service_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceUnavailableBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException named rootView for null input, despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a RelativeLayout, the cast throws ClassCastException.
    return new ServiceUnavailableBinding((RelativeLayout) rootView);
  }
}
