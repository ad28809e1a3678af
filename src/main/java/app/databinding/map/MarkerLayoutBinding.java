/*
 * View binding for marker_layout. inflate creates the layout and hands its root to bind. bind
 * finds the title and content text views by id and wraps them with the root, throwing a
 * NullPointerException that names whichever view is absent.
 */
package app.databinding.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.wheel.R;

/** View binding of marker_layout, a map pin with a title and a content line (MarkerLayoutView). */
public final class MarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMarkerTitle;

  @NonNull
  public final TextView tvMarkerContent;

  private MarkerLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMarkerTitle, @NonNull TextView tvMarkerContent) {
    this.rootView = rootView;
    this.tvMarkerTitle = tvMarkerTitle;
    this.tvMarkerContent = tvMarkerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added to parent afterwards, and only when attachToParent
    // is true. In that case parent must not be null.
    View root = inflater.inflate(R.layout.marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the content. If both are missing, only the title's id reaches
    // the error message.
    missingId: {
      id = R.id.tv_marker_title;
      TextView tvMarkerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerTitle == null) {
        break missingId;
      }
      id = R.id.tv_marker_content;
      TextView tvMarkerContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkerContent == null) {
        break missingId;
      }
      // Casting the root to LinearLayout means the binding only works when the layout's root has
      // that type.
      return new MarkerLayoutBinding((LinearLayout) rootView, tvMarkerTitle, tvMarkerContent);
    }
    // id still holds the id of the failed lookup here. The error therefore names that view's
    // resource name, such as the one for tv_marker_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
