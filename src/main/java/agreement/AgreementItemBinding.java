/*
 * Wraps the inflated agreement item layout and exposes its checkbox, detail text and row as typed
 * fields. Both inflate methods inflate the layout and pass the root to bind. bind looks up each
 * required child by id and builds the binding only if every one is found; otherwise it throws and
 * names the first missing id. Callers that inflated the view themselves can call bind directly.
 */
package agreement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.wheel.R;

public final class AgreementItemBinding implements ViewBinding {

  /**
   * The inflated root view, returned by getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Holds the same LinearLayout as root, because bind casts the root view itself into this field
   * instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView detail;

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but the view is not attached here; the
    // flag below attaches it, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_dialog_agreement, parent, false);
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

  private AgreementItemBinding(@NonNull LinearLayout root,
      @NonNull AppCompatCheckBox checkbox, @NonNull LinearLayout container,
      @NonNull TextView detail) {
    this.root = root;
    this.checkbox = checkbox;
    this.container = container;
    this.detail = detail;
  }

  @NonNull
  public static AgreementItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps the id being searched in id, so each break goes straight to the
    // error naming that id; a root that is not a LinearLayout fails with ClassCastException
    // instead.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      LinearLayout container = (LinearLayout) rootView;

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      return new AgreementItemBinding((LinearLayout) rootView, checkbox, container, detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
