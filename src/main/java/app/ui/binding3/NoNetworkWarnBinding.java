/*
 * Binds the fragment_no_network_warn layout, whose root is a LinearLayout, and one required child
 * view, refreshBtn. Both inflate overloads inflate the layout, optionally attach it, and pass the
 * root to bind. bind throws if refreshBtn is missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

public final class NoNetworkWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so any click handling is set on a text view.
   */
  @NonNull
  public final TextView refreshBtn;

  /**
   * Private and reached only after bind found refreshBtn, so both fields are always non-null.
   */
  private NoNetworkWarnBinding(@NonNull LinearLayout rootView, @NonNull TextView refreshBtn) {
    this.rootView = rootView;
    this.refreshBtn = refreshBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoNetworkWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the inflater returns this layout's root; attaching is done by hand,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_no_network_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkWarnBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error.
    int id;
    missingId: {
      id = ViewIds.refresh_btn;
      TextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      return new NoNetworkWarnBinding((LinearLayout) rootView, refreshBtn);
    }
    // With only one lookup, the name reported here is always the refresh_btn id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
