/*
 * Wraps the inflated action-bar layout, whose root is a LinearLayout, and exposes its action_send
 * TextView. Both inflate overloads inflate without attaching, add the view to the parent only if
 * asked, and then pass it to bind, which finds the child and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

public final class ActionbarFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView actionSend;

  @NonNull
  public static ActionbarFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts to LinearLayout. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.actionbar_friend, parent, false);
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

  private ActionbarFriendBinding(@NonNull LinearLayout root, @NonNull TextView actionSend) {
    this.root = root;
    this.actionSend = actionSend;
  }

  @NonNull
  public static ActionbarFriendBinding bind(@NonNull View rootView) {
    String missingId;
    int id;
    id = ViewIds.action_send;
    TextView actionSend = ViewBindings.findChildViewById(rootView, id);
    // If the layout has no action_send view, this throws at once and names the missing resource,
    // rather than leaving a null field.
    if (actionSend == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActionbarFriendBinding((LinearLayout) rootView, actionSend);
  }
}
