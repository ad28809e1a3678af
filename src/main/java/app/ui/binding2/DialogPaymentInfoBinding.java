/*
 * Wraps an inflated payment-info dialog layout whose root is a LinearLayout, and holds typed
 * references to its two area containers and its two name labels. Both inflate overloads end in
 * bind, and callers that already have the view tree can call bind directly. bind looks each child
 * up by resource id in a fixed order. It builds the binding only when all four children are found,
 * and otherwise throws an exception that names the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardArea;

  @NonNull
  public final LinearLayout couponArea;

  @NonNull
  public final TextView paymentCardName;

  @NonNull
  public final TextView paymentCouponName;

  @NonNull
  public static DialogPaymentInfoBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation always passes false for attaching, so the returned view is the layout's own top
    // view and never the parent; bind can then cast it to LinearLayout, and attaching is done by
    // hand below.
    final View root = inflater.inflate(LayoutIds.fragment_dialog_payment_info, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null, because the view is added to it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogPaymentInfoBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout cardArea, @NonNull final LinearLayout couponArea,
      @NonNull final TextView paymentCardName, @NonNull final TextView paymentCouponName) {
    this.rootView = rootView;
    this.cardArea = cardArea;
    this.couponArea = couponArea;
    this.paymentCardName = paymentCardName;
    this.paymentCouponName = paymentCouponName;
  }

  @NonNull
  public static DialogPaymentInfoBinding bind(@NonNull final View rootView) {
    // id holds the view that is looked up, so a missing one can be named in the exception
    int id;
    // Each failed lookup breaks out of this labelled block to the code after it, with id still
    // holding the view that was not found; a full pass returns from inside the block.
    missingId: {
      id = ViewIds.card_area;
      final LinearLayout cardArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardArea == null) {
        break missingId;
      }
      id = ViewIds.coupon_area;
      final LinearLayout couponArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponArea == null) {
        break missingId;
      }
      id = ViewIds.payment_card_name;
      final TextView paymentCardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCardName == null) {
        break missingId;
      }
      id = ViewIds.payment_coupon_name;
      final TextView paymentCouponName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentCouponName == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogPaymentInfoBinding((LinearLayout) rootView, cardArea, couponArea, paymentCardName, paymentCouponName);
    }
    // For example, if coupon_area is absent, id still equals ViewIds.coupon_area, so its full
    // resource name goes into the message, and the card_area view that was already found is
    // discarded.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
