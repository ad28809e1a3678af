/*
 * Holds the views of the LayoutIds.activity_service_blocked layout: a LinearLayout root with three
 * TextViews. inflate creates the layout and passes it to bind, which looks up each child by id.
 * bind either returns a complete binding or throws a NullPointerException that names the missing
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class ServiceBlockedBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView blockedInfo;

  @NonNull
  public final TextView blockedReason;

  @NonNull
  public final TextView csBtn;

  private ServiceBlockedBinding(@NonNull LinearLayout root, @NonNull TextView blockedInfo,
      @NonNull TextView blockedReason, @NonNull TextView csBtn) {
    this.root = root;
    this.blockedInfo = blockedInfo;
    this.blockedReason = blockedReason;
    this.csBtn = csBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ServiceBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout
    // parameters, while adding the view is left to the next step.
    View root = inflater.inflate(LayoutIds.activity_service_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceBlockedBinding bind(@NonNull View rootView) {
    // Jumps out with the id of the first missing child view.
    int id;
    // The lookups run in a fixed order: blocked_info, then blocked_reason, then cs_btn. So if
    // several views are missing, only the first one is named.
    missingId: {
      id = ViewIds.blocked_info;
      TextView blockedInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blockedInfo == null) {
        break missingId;
      }

      id = ViewIds.blocked_reason;
      TextView blockedReason = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (blockedReason == null) {
        break missingId;
      }

      id = ViewIds.cs_btn;
      TextView csBtn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (csBtn == null) {
        break missingId;
      }

      // Reached only if all three lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ServiceBlockedBinding((LinearLayout) rootView, blockedInfo, blockedReason, csBtn);
    }
    // id still holds the value whose lookup failed, which turns it into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
