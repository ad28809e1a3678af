/*
 * Declares the data-binding type for the LayoutIds.activity_select_car screen. The layout has a
 * FrameLayout container and one bindable RegisterCarInfoViewModel. The static inflate and bind
 * overloads all resolve to ViewDataBinding.inflateInternal or bind with that layout id. A subclass
 * implements setViewModel and decides what the container shows for the model's state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import com.kakao.wheel.presentation.user.register.RegisterCarInfoViewModel;

public abstract class SelectCarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Holds the model given to setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  protected RegisterCarInfoViewModel viewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected SelectCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Abstract so that the implementation can flag a rebind and re-register what it observes on the
   * model.
   */
  public abstract void setViewModel(RegisterCarInfoViewModel viewModel);

  public RegisterCarInfoViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Discards the default component and passes null on to the four-argument overload.
   */
  @NonNull
  public static SelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static SelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Succeeds only if the binding created for activity_select_car is a subclass of this type.
    return (SelectCarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_select_car, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SelectCarBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_select_car, null, false, component);
  }

  /**
   * Attaches to an already inflated view; the result is annotated as nullable.
   */
  @Nullable
  public static SelectCarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @Nullable
  public static SelectCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (SelectCarBinding)bind(component, view, LayoutIds.activity_select_car);
  }
}
