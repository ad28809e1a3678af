/*
 * Declares the view fields and the view model slot for the push popup layout, plus static
 * factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.activity_push_popup. The data binding
 * runtime picks the concrete subclass, and that subclass implements setViewModel and fills the
 * fields through this constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.dialog2.ConfirmDialogViewModel;
import app.ride2.LayoutIds;

public abstract class PushPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final LinearLayout vButtonWrapper;

  /**
   * Assigned by the subclass's setViewModel; it stays null until then, and getViewModel returns it
   * as is.
   */
  protected ConfirmDialogViewModel viewModel;

  protected PushPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, LinearLayout contentPanel, ScrollView scrollView,
      TextView tvMessage, LinearLayout vButtonWrapper) {
    // _localFieldCount tells the base how many observable slots the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.contentPanel = contentPanel;
    this.scrollView = scrollView;
    this.tvMessage = tvMessage;
    this.vButtonWrapper = vButtonWrapper;
  }

  public abstract void setViewModel(@Nullable ConfirmDialogViewModel viewModel);

  @Nullable
  public ConfirmDialogViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so adapter calls go to whatever component DataBindingUtil holds
    // as default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * The component argument picks which binding component receives adapter calls. The
   * non-deprecated overloads pass the default component, or null.
   */
  @NonNull
  @Deprecated
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the inflated
    // view is not added to it.
    return ViewDataBinding.<PushPopupBinding>inflateInternal(inflater, LayoutIds.activity_push_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PushPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PushPopupBinding>inflateInternal(inflater, LayoutIds.activity_push_popup, null, false, component);
  }

  @NonNull
  public static PushPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PushPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that is already inflated; the cast relies on the layout id matching this
    // binding.
    return (PushPopupBinding)bind(component, view, LayoutIds.activity_push_popup);
  }
}
