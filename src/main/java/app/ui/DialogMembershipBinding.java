/*
 * View binding for the dialog_membership layout: inflate builds the view tree and hands it to
 * bind, which finds the one required checkbox and wraps it and the root in an object with typed
 * fields. A missing child makes bind throw with the id's resource name.
 */
package app.ui;

import com.kakao.wheel.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogMembershipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox noShowAgain;

  private DialogMembershipBinding(@NonNull LinearLayout rootView,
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
  public static DialogMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so bind receives the layout root
    // rather than the parent; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one shared error path, which names the id
    // assigned last.
    missingId: {
      id = R.id.no_show_again;
      CheckBox noShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (noShowAgain == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
      return new DialogMembershipBinding((LinearLayout) rootView, noShowAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
