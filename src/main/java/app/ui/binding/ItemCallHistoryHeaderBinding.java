/*
 * Declares the binding type for the call history header layout, which exposes no views and holds
 * no variables. The static inflate overloads inflate LayoutIds.item_call_history_header through
 * the data binding library, and bind attaches to a view already inflated from that layout. The
 * forms without a component pass null to the deprecated forms that take one.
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

public abstract class ItemCallHistoryHeaderBinding extends ViewDataBinding {
  protected ItemCallHistoryHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCallHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemCallHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemCallHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the binding, and the generic call types it as this class. root and
    // attachToRoot behave as in LayoutInflater.
    return ViewDataBinding.<ItemCallHistoryHeaderBinding>inflateInternal(inflater, LayoutIds.item_call_history_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCallHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCallHistoryHeaderBinding>inflateInternal(inflater, LayoutIds.item_call_history_header, null, false, component);
  }

  public static ItemCallHistoryHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemCallHistoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by LayoutIds.item_call_history_header, so the view must come from that
    // layout for this cast to hold.
    return (ItemCallHistoryHeaderBinding)bind(component, view, LayoutIds.item_call_history_header);
  }
}
