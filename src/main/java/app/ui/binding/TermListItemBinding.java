/*
 * Defines the typed view holder for one term list row. It exposes the row's button and holds three
 * bindable variables: an agreement, a shared RecyclerView.RecycledViewPool and an agreement view
 * model. The static inflate and bind methods create or attach an instance for
 * LayoutIds.item_term_list through ViewDataBinding. The abstract setters leave dirty tracking and
 * rebinding to an implementing subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.wheel.domain.model.Agreement;

import app.agreement2.AgreementViewModel;
import app.ride2.LayoutIds;

public abstract class TermListItemBinding extends ViewDataBinding {
  @Bindable
  protected Agreement mAgreement;

  /**
   * A pool that several rows can share for a nested list; this class only stores and returns it.
   */
  @Bindable
  protected RecyclerView.RecycledViewPool mTagViewPool;

  @Bindable
  protected AgreementViewModel mViewModel;

  public final Button button;

  /**
   * The layout's only named view is the button, passed in after the base-class arguments.
   */
  protected TermListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }

  /**
   * Delegates to the four-argument overload with a null component.
   */
  @NonNull
  public static TermListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static TermListItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static TermListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_term_list and returns the binding created for that layout id.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_term_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TermListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_term_list, null, false, component);
  }

  public static TermListItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static TermListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_term_list layout, because the result is cast
    // to this type.
    return (TermListItemBinding)ViewDataBinding.bind(component, view, LayoutIds.item_term_list);
  }

  @Nullable
  public Agreement getAgreement() {
    return mAgreement;
  }

  /**
   * Implementations must store the agreement and request a rebind; the getter just returns the
   * stored field.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public RecyclerView.RecycledViewPool getTagViewPool() {
    return mTagViewPool;
  }

  /**
   * A null pool is accepted by the signature; how it is used is left to the implementing subclass.
   */
  public abstract void setTagViewPool(@Nullable RecyclerView.RecycledViewPool tagViewPool);

  @Nullable
  public AgreementViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AgreementViewModel viewModel);
}
