/*
 * Wraps the item_friend_list layout so that its six child views can be reached as typed fields.
 * inflate creates the view tree and passes it to bind, which finds each child by id and builds the
 * holder, and getRoot returns the top LinearLayout. The constructor is private and is reached only
 * after all six lookups succeed, so every instance has all of its fields set. A tree that lacks
 * any of the six ids makes bind throw instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FriendItemBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot, and it is the same object that was passed to bind, cast
   * to LinearLayout.
   */
  private final LinearLayout rootView;

  public final CheckBox checkbox;

  public final LinearLayout container;

  public final CircleImageView friendImage;

  public final TextView header;

  public final LinearLayout headerWrapper;

  public final TextView name;

  private FriendItemBinding(LinearLayout rootView, CheckBox checkbox, LinearLayout container,
      CircleImageView friendImage, TextView header, LinearLayout headerWrapper, TextView name) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.container = container;
    this.friendImage = friendImage;
    this.header = header;
    this.headerWrapper = headerWrapper;
    this.name = name;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FriendItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false so that it returns the new row rather
   * than the parent, and the row is then added by hand only when requested. If attachToParent is
   * true and the parent is null, addView throws.
   */
  public static FriendItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FriendItemBinding bind(View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves this block with id still holding the id it just tried. For
    // example, a row with no header view leaves id at ViewIds.header, and the lookups for
    // header_wrapper and name never run.
    missingId: {
      id = ViewIds.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.friend_image;
      CircleImageView friendImage = ViewBindings.findChildViewById(rootView, id);
      if (friendImage == null) {
        break missingId;
      }

      id = ViewIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.header_wrapper;
      LinearLayout headerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (headerWrapper == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose top view is of another type
      // throws ClassCastException here, even when all six children are present.
      return new FriendItemBinding((LinearLayout) rootView, checkbox, container, friendImage,
          header, headerWrapper, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
