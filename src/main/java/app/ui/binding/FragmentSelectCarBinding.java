/*
 * Abstract data-binding holder for fragment_select_car: a RecyclerView of cars inside a
 * LinearLayout root, plus three bindable variables (adapter, items LiveData and view model). The
 * setters are abstract so the concrete binding can mark fields dirty and schedule rebinds. The
 * getters just return the stored field. Static factories resolve the concrete class through
 * ViewDataBinding with the fragment_select_car id and use the default component when none is
 * given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.user.register.CarItemAdapter;
import com.kakao.wheel.presentation.user.register.SelectCarViewModel;

public abstract class FragmentSelectCarBinding extends ViewDataBinding {
  @Bindable
  protected CarItemAdapter mAdapter;

  @Bindable
  protected MutableLiveData mItems;

  @Bindable
  protected SelectCarViewModel mViewModel;

  /**
   * The list view whose adapter and contents are driven by the bound variables.
   */
  public final RecyclerView carList;

  public final LinearLayout fragmentRoot;

  protected FragmentSelectCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView carList, LinearLayout fragmentRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carList = carList;
    this.fragmentRoot = fragmentRoot;
  }

  /**
   * FragmentSelectCarBindingImpl implements this by marking the adapter bit dirty and requesting a
   * rebind.
   */
  public abstract void setAdapter(@Nullable CarItemAdapter adapter);

  @Nullable
  public CarItemAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * The implementation observes this LiveData through local slot 0, so later value changes also
   * trigger rebinds.
   */
  public abstract void setItems(@Nullable MutableLiveData items);

  @Nullable
  public MutableLiveData getItems() {
    return mItems;
  }

  /**
   * In FragmentSelectCarBindingImpl this only stores the value and schedules no rebind.
   */
  public abstract void setViewModel(@Nullable SelectCarViewModel viewModel);

  @Nullable
  public SelectCarViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentSelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<FragmentSelectCarBinding>inflateInternal(inflater, LayoutIds.fragment_select_car, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSelectCarBinding>inflateInternal(inflater, LayoutIds.fragment_select_car, null, false, component);
  }

  /**
   * The view must be the root of a fragment_select_car layout.
   */
  public static FragmentSelectCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSelectCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSelectCarBinding) ViewDataBinding.bind(component, view, LayoutIds.fragment_select_car);
  }
}
