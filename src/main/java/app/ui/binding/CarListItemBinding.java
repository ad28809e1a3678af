/*
 * Abstract holder for a car list row: it keeps final references to the row's six views and fields
 * for four bindable variables, while a concrete subclass implements the setters and the binding
 * work. The static inflate and bind methods without a component fetch DataBindingUtil's default
 * component and delegate to the overloads that take one. Those overloads inflate or bind against
 * LayoutIds.car_list_item. The getters only return the protected fields, so they show whatever a
 * subclass setter last stored, or null before that.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import agreement3.CarRegisterViewModel;
import app.model3.CarInfo;
import app.ride2.LayoutIds;

public abstract class CarListItemBinding extends ViewDataBinding {
  /**
   * Protected so that the subclass's setters can write these fields; nothing in this class assigns
   * them.
   */
  protected String mDescription;

  protected CarInfo mItem;

  protected Boolean mIsSingleItem;

  protected CarRegisterViewModel mViewModel;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView carOption;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView delete;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView modify;

  /**
   * Only stores the views it is given; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected CarListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView carName, TextView carOption, LinearLayout container, TextView delete, View divider,
      TextView modify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carName = carName;
    this.carOption = carOption;
    this.container = container;
    this.delete = delete;
    this.divider = divider;
    this.modify = modify;
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, LayoutInflater adds the new row to root; root may be null only
    // with false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CarListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding for the car_list_item layout, and the result is typed as
    // this class.
    return ViewDataBinding.<CarListItemBinding>inflateInternal(inflater, LayoutIds.car_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CarListItemBinding>inflateInternal(inflater, LayoutIds.car_list_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CarListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view using the car_list_item layout id and casts the result to
    // this class.
    return (CarListItemBinding)bind(component, view, LayoutIds.car_list_item);
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setItem(@Nullable CarInfo item);

  @Nullable
  public CarInfo getItem() {
    return mItem;
  }

  public abstract void setIsSingleItem(@Nullable Boolean isSingleItem);

  @Nullable
  public Boolean getIsSingleItem() {
    return mIsSingleItem;
  }

  /**
   * The view model is stored like the other variables; this class only keeps it and returns it
   * from getViewModel.
   */
  public abstract void setViewModel(@Nullable CarRegisterViewModel viewModel);

  @Nullable
  public CarRegisterViewModel getViewModel() {
    return mViewModel;
  }
}
