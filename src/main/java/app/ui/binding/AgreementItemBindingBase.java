/*
 * Exposes the views and two bindable values of the agreement_item layout through an abstract data
 * binding. Callers get an instance from an inflate overload or from bind on an existing view, then
 * pass an AgreementItem and an AgreementViewModel through the abstract setters, which a subclass
 * implements. Every inflate path ends in inflateInternal with the agreement_item layout id, and
 * both bind paths cast what the library's bind returns for that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import agreement3.AgreementItem;
import agreement3.AgreementViewModel;
import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.view.JackBox;

public abstract class AgreementItemBindingBase extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final JackBox title;

  @NonNull
  public final Button view;

  /**
   * Only subclasses assign this field, and getAgreementItem returns it unchanged, so it reads as
   * null until a subclass stores a value.
   */
  @Bindable
  protected AgreementItem agreementItem;

  @Bindable
  protected AgreementViewModel agreementVm;

  /**
   * The three child views come from the caller and are kept as final fields, so each one refers to
   * the same view for the life of the binding.
   */
  protected AgreementItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, JackBox title, Button view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
    this.view = view;
  }

  public abstract void setAgreementItem(@Nullable AgreementItem agreementItem);

  @Nullable
  public AgreementItem getAgreementItem() {
    return agreementItem;
  }

  public abstract void setAgreementVm(@Nullable AgreementViewModel agreementVm);

  @Nullable
  public AgreementViewModel getAgreementVm() {
    return agreementVm;
  }

  @NonNull
  public static AgreementItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and its result dropped, and the call then forwards with a
    // null component, so this overload builds the same binding as the four-argument one given
    // null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AgreementItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Produces a binding whose root has no parent, because the two-argument overload passes a null
    // root and false to inflateInternal.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static AgreementItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AgreementItemBindingBase>inflateInternal(inflater, LayoutIds.agreement_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AgreementItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AgreementItemBindingBase>inflateInternal(inflater, LayoutIds.agreement_item, null, false, component);
  }

  public static AgreementItemBindingBase bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AgreementItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Whatever the library binds for the agreement_item id is cast to this base type, so callers
    // can use the fields and setters without knowing the concrete subclass.
    return (AgreementItemBindingBase)bind(component, view, LayoutIds.agreement_item);
  }
}
