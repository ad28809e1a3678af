/*
 * Declares the binding for the call cancellation screen: one bindable CallCancelViewModel and
 * eight views, among them a submit button, a reason selector, a free-text reason field and a
 * scroll container. The static inflate and bind methods resolve LayoutIds.activity_call_cancel
 * through the ViewDataBinding runtime. The concrete setViewModel in CallCancelBindingImpl stores
 * the model and schedules a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.callcancel.CallCancelViewModel;
import app.ride2.LayoutIds;

public abstract class CallCancelBinding extends ViewDataBinding {

  /**
   * Holds the model set through setViewModel, and getViewModel returns it. The implementation
   * reads it on every binding pass and in its click and text callbacks.
   */
  @Bindable
  protected CallCancelViewModel viewModel;

  public final Button btnSubmit;

  public final LinearLayout callCancelCaution;

  public final LinearLayout container;

  public final TextView message;

  public final EditText reasonEtc;

  public final TextView reasonSelect;

  public final NestedScrollView scroll;

  public final TextView tip;

  /**
   * The views come in the order in which CallCancelBindingImpl casts them out of its binding
   * array. The count passed on is the number of LiveData slots that implementation observes, six.
   */
  protected CallCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSubmit, LinearLayout callCancelCaution, LinearLayout container, TextView message,
      EditText reasonEtc, TextView reasonSelect, NestedScrollView scroll, TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.callCancelCaution = callCancelCaution;
    this.container = container;
    this.message = message;
    this.reasonEtc = reasonEtc;
    this.reasonSelect = reasonSelect;
    this.scroll = scroll;
    this.tip = tip;
  }

  @Deprecated
  public static CallCancelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_cancel, root, attachToRoot, component);
  }

  public static CallCancelBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched and passed on as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallCancelBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_cancel, null, false, component);
  }

  /**
   * Unlike the sibling bindings, these no-component overloads forward the default component itself
   * rather than null.
   */
  public static CallCancelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallCancelBinding bind(View view, Object component) {
    // The cast is required because ViewDataBinding.bind returns the base binding type.
    return (CallCancelBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_call_cancel);
  }

  public static CallCancelBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Abstract so that the implementation can mark its model flag and request a rebind, not only
   * store the value.
   */
  public abstract void setViewModel(CallCancelViewModel viewModel);

  public CallCancelViewModel getViewModel() {
    return viewModel;
  }
}
