/*
 * Holds the tutorial dialog's LinearLayout root together with its confirm Button and message
 * TextView. Inflation never attaches during the inflate call itself. It adds the view to the
 * parent afterwards only if asked, then passes it to bind, which resolves both children by ID
 * before building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class DialogTutorialFrequentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView message;

  @NonNull
  public static DialogTutorialFrequentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTutorialFrequentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts to LinearLayout. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.dialog_tutorial_frequent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  private DialogTutorialFrequentMessageBinding(@NonNull LinearLayout root,
      @NonNull Button confirm, @NonNull TextView message) {
    this.root = root;
    this.confirm = confirm;
    this.message = message;
  }

  @NonNull
  public static DialogTutorialFrequentMessageBinding bind(@NonNull View rootView) {
    String missingId;
    int id;
    // The children are checked in order, so if both are missing the exception names confirm, the
    // first one looked up.
    id = ViewIds.confirm;
    Button confirm = ViewBindings.findChildViewById(rootView, id);
    if (confirm == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = ViewIds.message;
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only reached once both children were found, so neither final field is ever null.
    return new DialogTutorialFrequentMessageBinding((LinearLayout) rootView, confirm, message);
  }
}
