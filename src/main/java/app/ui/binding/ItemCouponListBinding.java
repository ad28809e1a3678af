/*
 * Typed view holder for one row of the item_coupon_list layout, with a Coupon and a
 * CouponViewModel as bound variables. Instances come from the static inflate and bind factories,
 * which pass LayoutIds.item_coupon_list to ViewDataBinding. The concrete subclass supplies the
 * eight views and implements the setters that fill the coupon and viewModel fields read by the
 * getters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.coupon.CouponViewModel;
import app.model3.Coupon;
import app.ride2.LayoutIds;

public abstract class ItemCouponListBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView couponState;

  public final LinearLayout couponWrapper;

  public final TextView date;

  public final TextView friendName;

  public final LinearLayout friendWrapper;

  public final Button giveCoupon;

  public final TextView name;

  protected Coupon coupon;

  protected CouponViewModel viewModel;

  /**
   * Views arrive already resolved by the subclass, which decides which slot of its lookup array
   * feeds each parameter.
   */
  protected ItemCouponListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView couponState, LinearLayout couponWrapper, TextView date,
      TextView friendName, LinearLayout friendWrapper, Button giveCoupon, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.couponState = couponState;
    this.couponWrapper = couponWrapper;
    this.date = date;
    this.friendName = friendName;
    this.friendWrapper = friendWrapper;
    this.giveCoupon = giveCoupon;
    this.name = name;
  }

  /**
   * Implementations store the coupon and mark it dirty; the row's views change only on the next
   * binding pass, not inside this call.
   */
  public abstract void setCoupon(Coupon coupon);

  public Coupon getCoupon() {
    return this.coupon;
  }

  public abstract void setViewModel(CouponViewModel viewModel);

  public CouponViewModel getViewModel() {
    return this.viewModel;
  }

  /**
   * Delegates with a null binding component; the result of getDefaultComponent is discarded.
   */
  public static ItemCouponListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the row view is
   * returned unattached.
   */
  @Deprecated
  public static ItemCouponListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ItemCouponListBinding>inflateInternal(inflater, LayoutIds.item_coupon_list, root, attachToRoot, bindingComponent);
  }

  /**
   * Used when no parent is available; the row view comes back detached and without parent layout
   * parameters.
   */
  public static ItemCouponListBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ItemCouponListBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<ItemCouponListBinding>inflateInternal(inflater, LayoutIds.item_coupon_list, null, false, bindingComponent);
  }

  /**
   * Returns the binding for an existing row view instead of inflating a new one.
   */
  public static ItemCouponListBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemCouponListBinding bind(View view, Object bindingComponent) {
    // Resolves the binding by the item_coupon_list id and casts it to ItemCouponListBinding.
    return (ItemCouponListBinding)bind(bindingComponent, view, LayoutIds.item_coupon_list);
  }
}
