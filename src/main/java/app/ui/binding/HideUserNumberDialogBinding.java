/*
 * Inflates or wraps a dialog layout whose root is a LinearLayout holding one CheckBox, and exposes
 * that CheckBox as a field. Both inflate overloads end in bind, which finds the CheckBox by id and
 * fails at once if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class HideUserNumberDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox noShowAgain;

  private HideUserNumberDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox noShowAgain) {
    this.rootView = rootView;
    this.noShowAgain = noShowAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HideUserNumberDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.waiting_hide_user_number_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HideUserNumberDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path, where id still
    // holds the missing id. rootView must also be a LinearLayout, or the cast throws.
    missingId: {
      id = ViewIds.no_show_again;
      CheckBox noShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (noShowAgain == null) {
        break missingId;
      }

      return new HideUserNumberDialogBinding((LinearLayout) rootView, noShowAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
