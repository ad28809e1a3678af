/*
 * Defines the typed view holder for the customer center layout. It exposes that layout's two
 * buttons, scroll container and list as final fields, and holds three bindable variables: an
 * agreement adapter, a LiveData agreement list and an agreement view model. The static inflate and
 * bind methods create or attach an instance for LayoutIds.activity_customer_center through
 * ViewDataBinding. Dirty tracking and rebinding are left to whichever subclass implements the
 * abstract setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.agreement2.AgreementAdapter;
import app.agreement2.AgreementViewModel;
import app.ride2.LayoutIds;

public abstract class CustomerCenterBinding extends ViewDataBinding {
  /**
   * Adapter handed to the term list on each rebind. It is replaced only through the subclass
   * setter; the getter just returns the stored field.
   */
  @Bindable
  protected AgreementAdapter mAgreementAdapter;

  /**
   * Raw-typed LiveData whose value is read as a List of agreements. The implementing subclass
   * observes it, so posting a new value triggers a rebind.
   */
  @Bindable
  protected MutableLiveData mAgreementList;

  @Bindable
  protected AgreementViewModel mViewModel;

  public final Button emergency;

  public final Button inquiry;

  public final NestedScrollView scrollView;

  public final RecyclerView termList;

  /**
   * Receives views already located in the inflated layout. _localFieldCount tells the base class
   * how many observable slots to reserve for change tracking.
   */
  protected CustomerCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button emergency, Button inquiry, NestedScrollView scrollView, RecyclerView termList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emergency = emergency;
    this.inquiry = inquiry;
    this.scrollView = scrollView;
    this.termList = termList;
  }

  /**
   * Delegates to the four-argument overload with a null component. With attachToRoot true, the
   * inflated tree is added to root as with LayoutInflater.
   */
  @NonNull
  public static CustomerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static CustomerCenterBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates the activity_customer_center layout and returns the binding the library creates for
   * it; the result is returned without a cast.
   */
  @NonNull
  @Deprecated
  public static CustomerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_customer_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CustomerCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_customer_center, null, false, component);
  }

  public static CustomerCenterBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The view must be the root of an inflated activity_customer_center layout, because the result
   * is cast to this type.
   */
  @Deprecated
  public static CustomerCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (CustomerCenterBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_customer_center);
  }

  @Nullable
  public AgreementAdapter getAgreementAdapter() {
    return mAgreementAdapter;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; nothing here validates
   * the argument, so null is accepted.
   */
  public abstract void setAgreementAdapter(@Nullable AgreementAdapter agreementAdapter);

  @Nullable
  public MutableLiveData getAgreementList() {
    return mAgreementList;
  }

  public abstract void setAgreementList(@Nullable MutableLiveData agreementList);

  @Nullable
  public AgreementViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AgreementViewModel viewModel);
}
