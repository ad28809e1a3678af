/*
 * Gives typed access to the login_promotion layout: it exposes the background ImageView and the
 * login Button and holds the PromotionSplashViewModel that a concrete subclass binds. Every static
 * factory resolves against LayoutIds.login_promotion; the non-deprecated forms pass a null
 * component to their deprecated counterparts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.splash.PromotionSplashViewModel;

public abstract class LoginPromotionBinding extends ViewDataBinding {

  /**
   * Model last given to setVm, null until then; getVm returns it unchanged.
   */
  protected PromotionSplashViewModel vm;

  /**
   * Background image, loaded by the subclass according to the model's promotion flag.
   */
  @NonNull
  public final ImageView background;

  /**
   * Login button; the concrete subclass finds it by its view id rather than by a binding tag.
   */
  @NonNull
  public final Button comKakaoLogin;

  protected LoginPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, Button comKakaoLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.comKakaoLogin = comKakaoLogin;
  }

  public abstract void setVm(@Nullable PromotionSplashViewModel vm);

  @Nullable
  public PromotionSplashViewModel getVm() {
    return vm;
  }

  @NonNull
  public static LoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates login_promotion and casts the result; attaching happens only when attachToRoot is
    // true and root is non-null.
    return (LoginPromotionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.login_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static LoginPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LoginPromotionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.login_promotion, null, false, component);
  }

  public static LoginPromotionBinding bind(@NonNull View view) {
    // Binds an already inflated login_promotion view instead of creating a new one.
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LoginPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginPromotionBinding)ViewDataBinding.bind(component, view, LayoutIds.login_promotion);
  }
}
