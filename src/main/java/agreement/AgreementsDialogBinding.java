/*
 * Binds the agreements dialog layout: its root row, an agree-all checkbox and a RecyclerView list.
 * inflate inflates the layout, adds it to the parent if asked, then calls bind. bind finds both
 * children by id and throws a NullPointerException naming the first id it cannot find.
 */
package agreement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.wheel.R;

public final class AgreementsDialogBinding implements ViewBinding {

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox agreeAll;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public static AgreementsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; when attachToParent is true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_agreements, parent, false);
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

  private AgreementsDialogBinding(@NonNull LinearLayout root, @NonNull CheckBox agreeAll,
      @NonNull RecyclerView list) {
    this.root = root;
    this.agreeAll = agreeAll;
    this.list = list;
  }

  @NonNull
  public static AgreementsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run agree_all first, then list, so if both are absent the message names agree_all.
    missingId: {
      id = R.id.agree_all;
      CheckBox agreeAll = ViewBindings.findChildViewById(rootView, id);
      if (agreeAll == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type throws ClassCastException.
      return new AgreementsDialogBinding((LinearLayout) rootView, agreeAll, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
