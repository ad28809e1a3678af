/*
 * View binding for marker_image. inflate creates the layout and passes its root to bind. bind
 * looks up the background and text views by id and wraps them with the root, throwing if either
 * view is absent.
 */
package app.databinding.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.kakao.wheel.R;

/** View binding of marker_image, a map pin with a short word on it (MarkerImageView). */
public final class MarkerImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMarkerBackground;

  @NonNull
  public final TextView rlMarkerText;

  private MarkerImageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlMarkerBackground, @NonNull TextView rlMarkerText) {
    this.rootView = rootView;
    this.rlMarkerBackground = rlMarkerBackground;
    this.rlMarkerText = rlMarkerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false, so layout params still come from parent, and then adds
    // the view explicitly. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.marker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerImageBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view it is about to find. Breaking out of the block
    // then leaves id naming the first view that is missing.
    missingId: {
      id = R.id.rl_marker_background;
      RelativeLayout rlMarkerBackground = ViewBindings.findChildViewById(rootView, id);
      if (rlMarkerBackground == null) {
        break missingId;
      }
      id = R.id.rl_marker_text;
      TextView rlMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (rlMarkerText == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so bind accepts only a root of that type.
      return new MarkerImageBinding((LinearLayout) rootView, rlMarkerBackground, rlMarkerText);
    }
    // For example, if rl_marker_text is absent, id still holds R.id.rl_marker_text. The exception
    // message then carries that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
