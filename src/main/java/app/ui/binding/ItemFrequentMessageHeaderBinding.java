/*
 * Binds the frequent-message header layout, with a text input and a register label, to a
 * FrequentMessageViewModel. The three public factories obtain and ignore the default binding
 * component, then delegate with a null component to deprecated overloads that inflate or bind
 * against LayoutIds.item_frequent_message_header.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.chat.select.FrequentMessageViewModel;
import app.ride2.LayoutIds;

/**
 * A concrete subclass supplies setViewModel; this class only holds the views and the bindable
 * model field.
 */
public abstract class ItemFrequentMessageHeaderBinding extends ViewDataBinding {
  @NonNull
  public final EditText input;

  @NonNull
  public final TextView register;

  /**
   * Only getViewModel reads it in this class; it remains null until a subclass assigns it.
   */
  @Bindable
  protected FrequentMessageViewModel viewModel;

  protected ItemFrequentMessageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText input, TextView register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.register = register;
  }

  @NonNull
  public static ItemFrequentMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // root and attachToRoot pass through unchanged to inflateInternal.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemFrequentMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Detached inflation: the one-argument overload passes a null parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemFrequentMessageHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // The view is expected to come from this layout; the deprecated overload casts the base result
    // to this type.
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ItemFrequentMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFrequentMessageHeaderBinding>inflateInternal(inflater, LayoutIds.item_frequent_message_header, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFrequentMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFrequentMessageHeaderBinding>inflateInternal(inflater, LayoutIds.item_frequent_message_header, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemFrequentMessageHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemFrequentMessageHeaderBinding)bind(component, view, LayoutIds.item_frequent_message_header);
  }

  /**
   * A null argument is allowed, so implementations must handle the absence of a model.
   */
  public abstract void setViewModel(@Nullable FrequentMessageViewModel viewModel);

  @Nullable
  public FrequentMessageViewModel getViewModel() {
    return viewModel;
  }
}
