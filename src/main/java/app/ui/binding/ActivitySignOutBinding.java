/*
 * Exposes the sign-out screen's layout as a data-binding object: four view references fixed at
 * construction, plus a bindable SignOutViewModel slot. The public inflate and bind entry points
 * fetch the default binding component, discard it and forward a null component to the deprecated
 * overloads, which resolve the layout through LayoutIds.activity_sign_out.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import signout.SignOutViewModel;

/**
 * Abstract, so a concrete subclass must implement setViewModel and push the model into the views.
 */
public abstract class ActivitySignOutBinding extends ViewDataBinding {
  @NonNull
  public final EditText editReason;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView selectReason;

  @NonNull
  public final Button signOutButton;

  /**
   * Only getViewModel reads it here; it stays null until a subclass assigns it.
   */
  @Bindable
  protected SignOutViewModel mViewModel;

  protected ActivitySignOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editReason, NestedScrollView scroll, TextView selectReason, Button signOutButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editReason = editReason;
    this.scroll = scroll;
    this.selectReason = selectReason;
    this.signOutButton = signOutButton;
  }

  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is not kept; the overload below receives null instead.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing only a null component selects the two-argument overload, which inflates detached,
    // with a null parent and attachToRoot false.
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivitySignOutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignOutBinding>inflateInternal(inflater, LayoutIds.activity_sign_out, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySignOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySignOutBinding>inflateInternal(inflater, LayoutIds.activity_sign_out, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySignOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivitySignOutBinding)bind(component, view, LayoutIds.activity_sign_out);
  }

  public abstract void setViewModel(@Nullable SignOutViewModel viewModel);

  @Nullable
  public SignOutViewModel getViewModel() {
    return mViewModel;
  }
}
