/*
 * Typed view holder for the frequent-message screen layout. It exposes the text input, message
 * list and register text as final fields, and keeps the bound FrequentMessageViewModel for a
 * concrete subclass to set. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * LayoutIds.activity_frequent_message, so each one returns a binding for that one layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.select.FrequentMessageViewModel;
import app.ride2.LayoutIds;

public abstract class ActivityFrequentMessageBinding extends ViewDataBinding {

  @NonNull
  public final EditText input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView register;

  /**
   * Holds the model last given to setViewModel in a subclass; getViewModel returns it and gives
   * null until a subclass assigns it.
   */
  protected FrequentMessageViewModel viewModel;

  protected ActivityFrequentMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText input, RecyclerView list, TextView register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.list = list;
    this.register = register;
  }

  /**
   * A subclass stores the model in viewModel and schedules a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable FrequentMessageViewModel viewModel);

  public FrequentMessageViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityFrequentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the deprecated overload handles component selection.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityFrequentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the inflated layout maps to this binding class; root and
    // attachToRoot are passed through as in LayoutInflater.inflate.
    return (ActivityFrequentMessageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_frequent_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFrequentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityFrequentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return (ActivityFrequentMessageBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_frequent_message, null, false, component);
  }

  public static ActivityFrequentMessageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityFrequentMessageBinding bind(@NonNull View view, @Nullable Object component)
    {
        // Binds a view that is already inflated; the view must be the root of an
        // activity_frequent_message layout for the cast to succeed.
        return (ActivityFrequentMessageBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_frequent_message);
    }
}
