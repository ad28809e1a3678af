/*
 * Abstract data-binding holder for one row of the car selection list: a header, a name, an item
 * container and a direct-input button area. It also holds seven bindable variables describing the
 * row, its mode, its listener and the SelectCarViewModel. Setters are abstract and getters return
 * the protected fields, so each value is null until a setter stores it. Static factories resolve
 * the concrete class through ViewDataBinding with the select_car_item layout id and use the
 * default component when none is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;

import com.kakao.wheel.presentation.user.register.CarItemAdapter;
import com.kakao.wheel.presentation.user.register.SelectCarFragment;
import com.kakao.wheel.presentation.user.register.SelectCarViewModel;

public abstract class SelectCarItemBinding extends ViewDataBinding {
  /**
   * Unlike the other holders, these fields have no m prefix; subclasses read and write them under
   * these names.
   */
  @Bindable
  protected SelectCarFragment.CarItem carItem;

  /**
   * A boxed Boolean, so null is a separate state from false.
   */
  @Bindable
  protected Boolean directInputVisible;

  @Bindable
  protected String headerString;

  /**
   * Null until a listener is set.
   */
  @Bindable
  protected SelectCarFragment.SelectCarListener listener;

  @Bindable
  protected CarItemAdapter.CarInfoMode mode;

  @Bindable
  protected String nameString;

  @Bindable
  protected SelectCarViewModel viewModel;

  /**
   * The views are assigned once in the constructor and never change afterwards.
   */
  public final LinearLayoutCompat container;

  public final Button directInputButton;

  public final LinearLayout directInputContainer;

  public final TextView header;

  public final LinearLayout item;

  public final LinearLayout itemRoot;

  public final TextView name;

  /**
   * The view parameters come in alphabetical order of field name, and callers must pass the mapped
   * views in exactly this order.
   */
  protected SelectCarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat container, Button directInputButton, LinearLayout directInputContainer,
      TextView header, LinearLayout item, LinearLayout itemRoot, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.directInputButton = directInputButton;
    this.directInputContainer = directInputContainer;
    this.header = header;
    this.item = item;
    this.itemRoot = itemRoot;
    this.name = name;
  }

  /**
   * The getter below returns only what a subclass has stored in carItem.
   */
  public abstract void setCarItem(@Nullable SelectCarFragment.CarItem carItem);

  @Nullable
  public SelectCarFragment.CarItem getCarItem() {
    return carItem;
  }

  public abstract void setDirectInputVisible(@Nullable Boolean directInputVisible);

  /**
   * Returns null, not false, when nothing has been set.
   */
  @Nullable
  public Boolean getDirectInputVisible() {
    return directInputVisible;
  }

  public abstract void setHeaderString(@Nullable String headerString);

  @Nullable
  public String getHeaderString() {
    return headerString;
  }

  public abstract void setListener(@Nullable SelectCarFragment.SelectCarListener listener);

  @Nullable
  public SelectCarFragment.SelectCarListener getListener() {
    return listener;
  }

  public abstract void setMode(@Nullable CarItemAdapter.CarInfoMode mode);

  @Nullable
  public CarItemAdapter.CarInfoMode getMode() {
    return mode;
  }

  public abstract void setNameString(@Nullable String nameString);

  @Nullable
  public String getNameString() {
    return nameString;
  }

  public abstract void setViewModel(@Nullable SelectCarViewModel viewModel);

  @Nullable
  public SelectCarViewModel getViewModel() {
    return viewModel;
  }

  public static SelectCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<SelectCarItemBinding>inflateInternal(inflater, LayoutIds.select_car_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached and with no parent.
    return ViewDataBinding.<SelectCarItemBinding>inflateInternal(inflater, LayoutIds.select_car_item, null, false, component);
  }

  public static SelectCarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectCarItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from select_car_item.
    return (SelectCarItemBinding) ViewDataBinding.bind(component, view, LayoutIds.select_car_item);
  }
}
