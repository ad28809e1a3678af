/*
 * Holds direct references to the views of the friend list screen layout, so callers can reach them
 * without repeated lookups. Instances come only from bind, which inflate calls after inflating the
 * layout. bind resolves each child id under the root and stops at the first one not found by
 * throwing; otherwise it passes all twelve views to the private constructor. The fields are final
 * and set once, so a binding always reflects the view tree it was built from, and a new tree needs
 * a new instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ride2.LayoutIds;
import app.ride2.ViewIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.kakao.wheel.presentation.view.KeyDetectorEditText;

public final class FriendListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomSendButton;

  @NonNull
  public final ImageView btnDeleteText;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final KeyDetectorEditText friendSearchText;

  @NonNull
  public final LinearLayout friendSearchTextWrapper;

  @NonNull
  public final LinearLayout friendWrapper;

  @NonNull
  public final LinearLayout noFriendWrapper;

  @NonNull
  public final TextView noSelectFriendWrapper;

  @NonNull
  public final RecyclerView selectedList;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topImage;

  /**
   * Private, so the only path to an instance is bind, which has already checked that every
   * argument was found and is non-null.
   */
  private FriendListBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomSendButton,
      @NonNull ImageView btnDeleteText, @NonNull RecyclerView friendList,
      @NonNull KeyDetectorEditText friendSearchText,
      @NonNull LinearLayout friendSearchTextWrapper, @NonNull LinearLayout friendWrapper,
      @NonNull LinearLayout noFriendWrapper, @NonNull TextView noSelectFriendWrapper,
      @NonNull RecyclerView selectedList, @NonNull ImageView titleImage,
      @NonNull Toolbar toolbar, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.bottomSendButton = bottomSendButton;
    this.btnDeleteText = btnDeleteText;
    this.friendList = friendList;
    this.friendSearchText = friendSearchText;
    this.friendSearchTextWrapper = friendSearchTextWrapper;
    this.friendWrapper = friendWrapper;
    this.noFriendWrapper = noFriendWrapper;
    this.noSelectFriendWrapper = noSelectFriendWrapper;
    this.selectedList = selectedList;
    this.titleImage = titleImage;
    this.toolbar = toolbar;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so parent is used only to build layout params. Attaching
    // happens separately below, which keeps the view returned here the layout root rather than the
    // parent.
    View root = inflater.inflate(LayoutIds.activity_friend_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the code after the block knows which view is absent. A fully successful pass
    // returns from inside the block and never reaches the throw.
    missingId: {
      id = ViewIds.bottom_send_button;
      // findChildViewById searches the views beneath rootView. A view that exists with a different
      // class makes this cast throw ClassCastException instead of reaching the missing-id path.
      TextView bottomSendButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSendButton == null) {
        break missingId;
      }

      id = ViewIds.btn_delete_text;
      ImageView btnDeleteText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = ViewIds.friend_list;
      RecyclerView friendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (friendList == null) {
        break missingId;
      }

      id = ViewIds.friend_search_text;
      KeyDetectorEditText friendSearchText = (KeyDetectorEditText) ViewBindings.findChildViewById(rootView, id);
      if (friendSearchText == null) {
        break missingId;
      }

      id = ViewIds.friend_search_text_wrapper;
      LinearLayout friendSearchTextWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (friendSearchTextWrapper == null) {
        break missingId;
      }

      id = ViewIds.friend_wrapper;
      LinearLayout friendWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (friendWrapper == null) {
        break missingId;
      }

      id = ViewIds.no_friend_wrapper;
      LinearLayout noFriendWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noFriendWrapper == null) {
        break missingId;
      }

      id = ViewIds.no_select_friend_wrapper;
      TextView noSelectFriendWrapper = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noSelectFriendWrapper == null) {
        break missingId;
      }

      id = ViewIds.selected_list;
      RecyclerView selectedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectedList == null) {
        break missingId;
      }

      id = ViewIds.title_image;
      ImageView titleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.top_image;
      ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new FriendListBinding((LinearLayout) rootView, bottomSendButton, btnDeleteText,
          friendList, friendSearchText, friendSearchTextWrapper, friendWrapper, noFriendWrapper,
          noSelectFriendWrapper, selectedList, titleImage, toolbar, topImage);
    }
    // Example: if only toolbar is missing, id equals ViewIds.toolbar when the break fires, and the
    // message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
