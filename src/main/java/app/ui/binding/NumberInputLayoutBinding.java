/*
 * Abstract data-binding holder for the PIN number pad: ten digit TextViews, a cancel TextView and
 * a delete LinearLayout, plus a bindable PinCodeViewModel. The constructor only stores the views
 * that the concrete binding pulled out of the layout. Click wiring and the view-model setter live
 * in NumberInputLayoutBindingImpl, which forwards key presses to the view model. Static factories
 * resolve the concrete class through ViewDataBinding with the number_input_layout id and use the
 * default component when none is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.pincode.PinCodeViewModel;

public abstract class NumberInputLayoutBinding extends ViewDataBinding {
  @Bindable
  protected PinCodeViewModel mViewModel;

  /**
   * button0 through button9 each forward their own digit when clicked.
   */
  public final TextView button0;

  public final TextView button1;

  public final TextView button2;

  public final TextView button3;

  public final TextView button4;

  public final TextView button5;

  public final TextView button6;

  public final TextView button7;

  public final TextView button8;

  public final TextView button9;

  public final TextView buttonCancel;

  /**
   * Delete is a LinearLayout rather than a TextView; its click is forwarded to onDeleteClicked.
   */
  public final LinearLayout buttonDelete;

  /**
   * The arguments arrive in a fixed order that NumberInputLayoutBindingImpl fills from the mapped
   * views; swapping two would attach the wrong key to a button.
   */
  protected NumberInputLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView button0, TextView button1, TextView button2, TextView button3, TextView button4,
      TextView button5, TextView button6, TextView button7, TextView button8, TextView button9,
      TextView buttonCancel, LinearLayout buttonDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.buttonCancel = buttonCancel;
    this.buttonDelete = buttonDelete;
  }

  /**
   * The implementation stores the value, sets its dirty bit and notifies bindable observers.
   */
  public abstract void setViewModel(@Nullable PinCodeViewModel viewModel);

  @Nullable
  public PinCodeViewModel getViewModel() {
    return mViewModel;
  }

  public static NumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<NumberInputLayoutBinding>inflateInternal(inflater, LayoutIds.number_input_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NumberInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NumberInputLayoutBinding>inflateInternal(inflater, LayoutIds.number_input_layout, null, false, component);
  }

  public static NumberInputLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NumberInputLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from number_input_layout.
    return (NumberInputLayoutBinding) ViewDataBinding.bind(component, view, LayoutIds.number_input_layout);
  }
}
