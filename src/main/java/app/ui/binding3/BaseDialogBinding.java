/*
 * Holds direct references to the views of the base_dialog layout so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree from that layout, optionally add
 * it to a parent, and pass the root to bind. bind looks up each required id under the root and
 * builds the binding only when every one is found; otherwise it throws with the name of the first
 * id that was not found. Every field is set once in the private constructor, so an instance always
 * refers to views of a single tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

public final class BaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayoutCompat buttonPanel;

  @NonNull
  public final FrameLayout contentPanel;

  @NonNull
  public final FrameLayout custom;

  @NonNull
  public final FrameLayout customPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  /**
   * Same object as rootView: bind assigns the root itself here rather than searching for it among
   * its children.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final View scrollIndicatorDown;

  @NonNull
  public final View scrollIndicatorUp;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subMessage;

  @NonNull
  public final Space textSpacerNoMessage;

  @NonNull
  public final TextView title;

  private BaseDialogBinding(@NonNull LinearLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayoutCompat buttonPanel,
      @NonNull FrameLayout contentPanel, @NonNull FrameLayout custom,
      @NonNull FrameLayout customPanel, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull LinearLayout parentPanel, @NonNull View scrollIndicatorDown,
      @NonNull View scrollIndicatorUp, @NonNull NestedScrollView scrollView,
      @NonNull TextView subMessage, @NonNull Space textSpacerNoMessage, @NonNull TextView title) {
    // Only bind calls this private constructor, and only after every lookup returned a view, so no
    // field of a constructed binding is null.
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonPanel = buttonPanel;
    this.contentPanel = contentPanel;
    this.custom = custom;
    this.customPanel = customPanel;
    this.icon = icon;
    this.message = message;
    this.parentPanel = parentPanel;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.scrollView = scrollView;
    this.subMessage = subMessage;
    this.textSpacerNoMessage = textSpacerNoMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind; after inflate with attachToParent true, this root
    // is already a child of that parent.
    return rootView;
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing the parent still lets it create layout
    // parameters for the root, and with attachment off the call returns the layout's own root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(LayoutIds.base_dialog, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    // Example: if both message and title are absent, the checks stop at message, so the error
    // names message and title is never looked up.
    missingId: {
      id = ViewIds.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.buttonPanel;
      LinearLayoutCompat buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      FrameLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = ViewIds.custom;
      FrameLayout custom = ViewBindings.findChildViewById(rootView, id);
      if (custom == null) {
        break missingId;
      }

      id = ViewIds.customPanel;
      FrameLayout customPanel = ViewBindings.findChildViewById(rootView, id);
      if (customPanel == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root itself is the parent panel.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = ViewIds.scrollIndicatorDown;
      View scrollIndicatorDown = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = ViewIds.scrollIndicatorUp;
      View scrollIndicatorUp = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.sub_message;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      id = ViewIds.textSpacerNoMessage;
      Space textSpacerNoMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSpacerNoMessage == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout. The
      // same root object is passed twice, once as rootView and once as parentPanel.
      return new BaseDialogBinding((LinearLayout) rootView, button1, button2, buttonPanel,
          contentPanel, custom, customPanel, icon, message, parentPanel, scrollIndicatorDown,
          scrollIndicatorUp, scrollView, subMessage, textSpacerNoMessage, title);
    }
    // getResourceName returns a full name of the form package:id/entry, so the message reads, for
    // example, "Missing required view with ID: package:id/icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning, means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
