/*
 * Holds the root LinearLayout and the upgrade TextView of the activity_upgrade_required layout.
 * inflate builds the view tree and passes it to bind, which throws if the upgrade view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class UpgradeRequiredBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView upgrade;

  private UpgradeRequiredBinding(LinearLayout rootView, TextView upgrade) {
    this.rootView = rootView;
    this.upgrade = upgrade;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UpgradeRequiredBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UpgradeRequiredBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view, so it returns the new root rather than the parent. The
    // root is added here only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_upgrade_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpgradeRequiredBinding bind(View rootView) {
    // Looks up the required child view; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.upgrade;
      TextView upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new UpgradeRequiredBinding((LinearLayout) rootView, upgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
