/*
 * Provides inflate and bind entry points for the payment history header layout, which has no
 * bindable variables and no exposed views. Each static method resolves
 * LayoutIds.item_payment_history_header through the ViewDataBinding runtime, directly or by
 * delegating to another overload.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;

public abstract class PaymentHistoryHeaderBinding extends ViewDataBinding {

  /**
   * PaymentHistoryHeaderBindingImpl passes zero here, since nothing in this layout is observed.
   */
  protected PaymentHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Deprecated
  public static PaymentHistoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_payment_history_header, root, attachToRoot, component);
  }

  public static PaymentHistoryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is looked up but not used, and null goes to the four-argument
    // overload, as in the other no-component overloads here.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PaymentHistoryHeaderBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_payment_history_header, null, false, component);
  }

  public static PaymentHistoryHeaderBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PaymentHistoryHeaderBinding bind(View view, Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (PaymentHistoryHeaderBinding)ViewDataBinding.bind(component, view, LayoutIds.item_payment_history_header);
  }

  public static PaymentHistoryHeaderBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
}
