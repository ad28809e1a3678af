/*
 * Abstract data-binding holder for activity_modification that exposes a single FrameLayout
 * container. Every static factory funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

import app.ride2.LayoutIds;

public abstract class ActivityModificationBinding extends ViewDataBinding {
  public final FrameLayout container;

  /**
   * _localFieldCount goes to the base class as the number of observable slots it tracks for this
   * binding.
   */
  protected ActivityModificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public static ActivityModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding returned is the concrete class that the data-binding mapper associates with this
    // layout id.
    return ViewDataBinding.<ActivityModificationBinding>inflateInternal(inflater, LayoutIds.activity_modification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityModificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityModificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached and with no parent.
    return ViewDataBinding.<ActivityModificationBinding>inflateInternal(inflater, LayoutIds.activity_modification, null, false, component);
  }

  public static ActivityModificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityModificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_modification, because the base lookup is keyed by that
    // layout id.
    return (ActivityModificationBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_modification);
  }
}
