/*
 * Finds the three child views of a frequent-message row by ID and wraps them together with the
 * root LinearLayout. inflate always inflates detached and then optionally adds the view itself;
 * both inflate paths end in bind, which throws a NullPointerException naming the first view it
 * cannot find.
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

public final class ItemFrequentMessageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView message;

  private ItemFrequentMessageBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout container, @NonNull TextView delete, @NonNull TextView message) {
    this.root = root;
    this.container = container;
    this.delete = delete;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFrequentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFrequentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned root as the row
    // itself; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_frequent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFrequentMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block is left, id
    // still names that view; e.g. a missing delete view yields "Missing required view with ID: "
    // followed by the delete resource name.
    missingId: {
      id = ViewIds.container;
      LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.delete;
      TextView delete = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout or this cast throws.
      return new ItemFrequentMessageBinding((LinearLayout) rootView, container, delete, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
