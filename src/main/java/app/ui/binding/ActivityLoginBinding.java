/*
 * Gives typed access to the activity_login layout: it exposes the two included sub-layout bindings
 * and holds the PromotionSplashViewModel, while a concrete subclass decides how setVm pushes that
 * model into the views. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with LayoutIds.activity_login and casts
 * the result, so the cast holds only when that layout is generated into this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.splash.PromotionSplashViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {

  /**
   * Binding of the included default login layout; its root is shown or hidden opposite to
   * loginPromotion.
   */
  @NonNull
  public final LoginActivityBinding loginDefault;

  /**
   * Binding of the included promotion layout, never null once the constructor has run.
   */
  @NonNull
  public final LoginPromotionBinding loginPromotion;

  /**
   * Model last handed to setVm; null until then, and getVm returns it unchanged.
   */
  protected PromotionSplashViewModel vm;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginActivityBinding loginDefault, LoginPromotionBinding loginPromotion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginDefault = loginDefault;
    this.loginPromotion = loginPromotion;
  }

  public abstract void setVm(@Nullable PromotionSplashViewModel vm);

  @Nullable
  public PromotionSplashViewModel getVm() {
    return vm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass a null component to the deprecated overload, which does
    // the actual inflation.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_login);
  }
}
