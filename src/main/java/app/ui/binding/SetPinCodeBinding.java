/*
 * Declares the data-binding type for the LayoutIds.activity_set_pin_code screen. It exposes three
 * Buttons (delete, modify and set) and one bindable PinCodeViewModel. The static inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or bind with that layout id. A subclass
 * implements setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.pincode.PinCodeViewModel;
import app.ride2.LayoutIds;

public abstract class SetPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button modifyButton;

  @NonNull
  public final Button setButton;

  /**
   * Holds the model given to setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  protected PinCodeViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
   * buttons are the views the subclass resolves.
   */
  protected SetPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button deleteButton, Button modifyButton, Button setButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.modifyButton = modifyButton;
    this.setButton = setButton;
  }

  /**
   * Abstract so that the implementation can store the model and flag the views that depend on it
   * for the next pass.
   */
  public abstract void setViewModel(PinCodeViewModel viewModel);

  public PinCodeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * getDefaultComponent's result is not kept; a null component is passed to the four-argument
   * overload.
   */
  @NonNull
  public static SetPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static SetPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SetPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if the binding created for activity_set_pin_code is a subclass of this
    // type.
    return (SetPinCodeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_set_pin_code, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SetPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SetPinCodeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_set_pin_code, null, false, component);
  }

  /**
   * Wraps an existing view tree; the return value is annotated as nullable.
   */
  @Nullable
  public static SetPinCodeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @Nullable
  public static SetPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (SetPinCodeBinding)bind(component, view, LayoutIds.activity_set_pin_code);
  }
}
