/*
 * Abstract data-binding holder for fragment_splash with no child view references and one bindable
 * SplashPromotionViewModel. The setter is left to the concrete binding and the getter returns the
 * stored field. Static factories resolve the concrete class through ViewDataBinding with the
 * fragment_splash layout id and use the default binding component when none is passed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import splash.SplashPromotionViewModel;
import app.ride2.LayoutIds;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @Bindable
  protected SplashPromotionViewModel mViewModel;

  /**
   * Only the root is held, by the base class; no child views are exposed as fields.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SplashPromotionViewModel viewModel);

  @Nullable
  public SplashPromotionViewModel getViewModel() {
    // Null until a view model has been set.
    return mViewModel;
  }

  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, LayoutIds.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached and with no parent.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, LayoutIds.fragment_splash, null, false, component);
  }

  public static FragmentSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_splash.
    return (FragmentSplashBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_splash);
  }
}
