/*
 * Declares the binding type for the registration screen layout. It exposes the layout's
 * FrameLayout container and holds the RegistrationViewModel variable, while a subclass implements
 * setViewModel and the rebinding. The static inflate overloads inflate LayoutIds.activity_register
 * through the data binding library, and bind attaches to a view already inflated from that layout.
 * The overloads without a component delegate to the deprecated overloads with a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import agreement3.RegistrationViewModel;
import app.ride2.LayoutIds;

public abstract class ActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel. It stays null until a
   * model is set.
   */
  protected RegistrationViewModel mViewModel;

  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);

  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the binding for the inflated layout, and the generic call types it as
    // this class. As in LayoutInflater, attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, LayoutIds.activity_register, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, LayoutIds.activity_register, null, false, component);
  }

  public static ActivityRegisterBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by LayoutIds.activity_register, so the view must come from that layout
    // for this cast to hold.
    return (ActivityRegisterBinding)bind(component, view, LayoutIds.activity_register);
  }
}
