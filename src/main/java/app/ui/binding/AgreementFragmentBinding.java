/*
 * Binds the agreement screen layout to four observable variables (an adapter, an item decoration,
 * a LiveData of items and a view model) and exposes four of its views. Callers get an instance
 * through the static inflate or bind methods. These resolve the layout by
 * LayoutIds.fragment_agreement and let the ViewDataBinding runtime supply the concrete subclass.
 * Callers then pass values to the abstract setters, whose subclass implementations fill the
 * protected fields that the getters read back.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import agreement3.AgreementAdapter;
import agreement3.AgreementViewModel;
import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.view.JackBox;

public abstract class AgreementFragmentBinding extends ViewDataBinding {

  /**
   * Each bindable field is written only by a subclass setter and read by the matching getter, so
   * it stays null until its setter runs.
   */
  @Bindable
  protected AgreementAdapter mAdapter;

  @Bindable
  protected RecyclerView.ItemDecoration mItemDecorator;

  /**
   * The MutableLiveData has no element type, so code reading its value through getItems must cast
   * it.
   */
  @Bindable
  protected androidx.lifecycle.MutableLiveData mItems;

  @Bindable
  protected AgreementViewModel mViewModel;

  public final JackBox agreeAll;

  public final LinearLayout fragmentRoot;

  public final RecyclerView list;

  public final Button next;

  /**
   * The four views arrive already resolved from the inflated layout, and _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected AgreementFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JackBox agreeAll, LinearLayout fragmentRoot, RecyclerView list, Button next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeAll = agreeAll;
    this.fragmentRoot = fragmentRoot;
    this.list = list;
    this.next = next;
  }

  @Deprecated
  public static AgreementFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated layout is added to root, and with false root only lends
    // its layout parameters, as with LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_agreement, root, attachToRoot, component);
  }

  /**
   * The default component is fetched but its result is not kept, and null is what reaches the
   * four-argument overload as the component.
   */
  public static AgreementFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static AgreementFragmentBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_agreement, null, false, component);
  }

  public static AgreementFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static AgreementFragmentBinding bind(View view, Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (AgreementFragmentBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_agreement);
  }

  public static AgreementFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The setters are abstract, so the subclass decides how each value is stored into the field its
   * getter returns.
   */
  public abstract void setAdapter(AgreementAdapter adapter);

  public abstract void setItemDecorator(RecyclerView.ItemDecoration itemDecorator);

  public abstract void setItems(androidx.lifecycle.MutableLiveData items);

  public abstract void setViewModel(AgreementViewModel viewModel);

  public AgreementAdapter getAdapter() {
    return mAdapter;
  }

  public RecyclerView.ItemDecoration getItemDecorator() {
    return mItemDecorator;
  }

  public androidx.lifecycle.MutableLiveData getItems() {
    return mItems;
  }

  public AgreementViewModel getViewModel() {
    return mViewModel;
  }
}
