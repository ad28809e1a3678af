/*
 * Holds direct references to the nineteen child views of the dialog_standard layout, whose root is
 * a ConstraintLayout. Both inflate overloads inflate that layout, optionally add it to a parent,
 * and pass the root to bind. bind looks up every id under the root in a fixed order and constructs
 * the binding only when all nineteen are found. If any lookup fails, bind throws, naming the first
 * id that was missing. Fields are assigned once in the private constructor and never change, so
 * each binding stays tied to one view tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ViewIds;
import app.resources3.LayoutIds;

public final class DialogStandardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that applies its own visibility to the views it
   * references. bind still requires it to be present under the root, like any other view.
   */
  @NonNull
  public final Group grpListTopDivider;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The four buttons are separate views, and each one must be present for bind to succeed, even if
   * a caller shows only some of them.
   */
  @NonNull
  public final Button negative;

  @NonNull
  public final Button neutral;

  @NonNull
  public final Button positive;

  @NonNull
  public final Button positiveDestructive;

  @NonNull
  public final Space spaceButtonContainerTop;

  @NonNull
  public final Space spaceIconBottom;

  @NonNull
  public final Space spaceMessageBottom;

  @NonNull
  public final Space spaceTitleMessageBetween;

  @NonNull
  public final Space spaceTitleTop;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitleDescriptive;

  @NonNull
  public final TextView tvTitleGeneral;

  @NonNull
  public final LinearLayout vwButtonContainer;

  /**
   * A RecyclerView is only looked up here; its adapter and layout manager must be set by whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView vwList;

  @NonNull
  public final View vwListTopDivider;

  @NonNull
  public final View vwListTopDividerPadding;

  @NonNull
  public final NestedScrollView vwScrollview;

  /**
   * Private and reached only from bind after all lookups succeed, so every field of a constructed
   * binding is non-null.
   */
  private DialogStandardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group grpListTopDivider, @NonNull ImageView ivIcon, @NonNull Button negative,
      @NonNull Button neutral, @NonNull Button positive, @NonNull Button positiveDestructive,
      @NonNull Space spaceButtonContainerTop, @NonNull Space spaceIconBottom,
      @NonNull Space spaceMessageBottom, @NonNull Space spaceTitleMessageBetween,
      @NonNull Space spaceTitleTop, @NonNull TextView tvMessage,
      @NonNull TextView tvTitleDescriptive, @NonNull TextView tvTitleGeneral,
      @NonNull LinearLayout vwButtonContainer, @NonNull RecyclerView vwList,
      @NonNull View vwListTopDivider, @NonNull View vwListTopDividerPadding,
      @NonNull NestedScrollView vwScrollview) {
    this.rootView = rootView;
    this.grpListTopDivider = grpListTopDivider;
    this.ivIcon = ivIcon;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
    this.positiveDestructive = positiveDestructive;
    this.spaceButtonContainerTop = spaceButtonContainerTop;
    this.spaceIconBottom = spaceIconBottom;
    this.spaceMessageBottom = spaceMessageBottom;
    this.spaceTitleMessageBetween = spaceTitleMessageBetween;
    this.spaceTitleTop = spaceTitleTop;
    this.tvMessage = tvMessage;
    this.tvTitleDescriptive = tvTitleDescriptive;
    this.tvTitleGeneral = tvTitleGeneral;
    this.vwButtonContainer = vwButtonContainer;
    this.vwList = vwList;
    this.vwListTopDivider = vwListTopDivider;
    this.vwListTopDividerPadding = vwListTopDividerPadding;
    this.vwScrollview = vwScrollview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, typed as ConstraintLayout so callers need no cast to
    // use constraint-specific methods.
    return rootView;
  }

  @NonNull
  public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout parameters and stays detached until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStandardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off so the inflater returns the layout root itself; passing the parent
    // still lets it create fitting layout parameters.
    View root = inflater.inflate(LayoutIds.dialog_standard, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStandardBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error.
    int id;
    // The lookups run in this fixed order. Example: if only vw_scrollview is absent, all eighteen
    // earlier lookups succeed, and id still holds vw_scrollview when the block is left, so that is
    // the name reported.
    missingId: {
      id = ViewIds.grp_list_top_divider;
      Group grpListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (grpListTopDivider == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = ViewIds.neutral;
      Button neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = ViewIds.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = ViewIds.positive_destructive;
      Button positiveDestructive = ViewBindings.findChildViewById(rootView, id);
      if (positiveDestructive == null) {
        break missingId;
      }

      id = ViewIds.space_button_container_top;
      Space spaceButtonContainerTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceButtonContainerTop == null) {
        break missingId;
      }

      id = ViewIds.space_icon_bottom;
      Space spaceIconBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceIconBottom == null) {
        break missingId;
      }

      id = ViewIds.space_message_bottom;
      Space spaceMessageBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceMessageBottom == null) {
        break missingId;
      }

      id = ViewIds.space_title_message_between;
      Space spaceTitleMessageBetween = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleMessageBetween == null) {
        break missingId;
      }

      id = ViewIds.space_title_top;
      Space spaceTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitleTop == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds.tv_title_descriptive;
      TextView tvTitleDescriptive = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDescriptive == null) {
        break missingId;
      }

      id = ViewIds.tv_title_general;
      TextView tvTitleGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGeneral == null) {
        break missingId;
      }

      id = ViewIds.vw_button_container;
      LinearLayout vwButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (vwButtonContainer == null) {
        break missingId;
      }

      id = ViewIds.vw_list;
      RecyclerView vwList = ViewBindings.findChildViewById(rootView, id);
      if (vwList == null) {
        break missingId;
      }

      id = ViewIds.vw_list_top_divider;
      View vwListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwListTopDivider == null) {
        break missingId;
      }

      id = ViewIds.vw_list_top_divider_padding;
      View vwListTopDividerPadding = ViewBindings.findChildViewById(rootView, id);
      if (vwListTopDividerPadding == null) {
        break missingId;
      }

      id = ViewIds.vw_scrollview;
      NestedScrollView vwScrollview = ViewBindings.findChildViewById(rootView, id);
      if (vwScrollview == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException when bind is given a root of
      // another type, even if all nineteen children were found.
      return new DialogStandardBinding((ConstraintLayout) rootView, grpListTopDivider, ivIcon,
          negative, neutral, positive, positiveDestructive, spaceButtonContainerTop, spaceIconBottom,
          spaceMessageBottom, spaceTitleMessageBetween, spaceTitleTop, tvMessage,
          tvTitleDescriptive, tvTitleGeneral, vwButtonContainer, vwList, vwListTopDivider,
          vwListTopDividerPadding, vwScrollview);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception instead of a binding whose fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
