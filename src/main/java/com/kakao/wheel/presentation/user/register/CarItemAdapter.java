/*
 * Feeds a RecyclerView with the car-picker rows shown while registering a car, where one adapter
 * instance serves a single CarInfoMode for its whole life. Each row's data binding receives the
 * shared view model, the selection listener and the mode once at creation; on bind it gets the
 * item plus a header and a display name, both derived from the mode. The list sits behind a
 * property delegate that starts empty and is replaced through setItems or updateItems.
 */
package com.kakao.wheel.presentation.user.register;

import app.binding.BaseChatAdapter;
import app.dialog3.UiExtensionsKt;

import app.resources.StringResourceIds;

import app.ui.binding.SelectCarItemBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class CarItemAdapter extends BaseChatAdapter<SelectCarItemBinding> {

  /**
   * Fixed per adapter, so every row shares one header rule, one naming rule and one rule for
   * showing the direct-input control.
   */
  private final CarInfoMode mode;
  private final Context context;
  private final SelectCarViewModel fragmentViewModel;
  private final SelectCarFragment.SelectCarListener listener;

  public CarItemAdapter(
      Context context,
      CarInfoMode mode,
      SelectCarViewModel fragmentViewModel,
      SelectCarFragment.SelectCarListener listener
  ) {
    this.context = context;
    this.mode = mode;
    this.fragmentViewModel = fragmentViewModel;
    this.listener = listener;
  }

  public static enum CarInfoMode {
    MANUFACTURER, MODEL, SEATER, GEAR
  }

  @NonNull
  @Override
  public CarItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    SelectCarItemBinding binding = SelectCarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    CarItemViewHolder viewHolder = new CarItemViewHolder(binding);

    // View model, listener and mode never change per adapter, so they are set once per holder here
    // rather than on every bind.
    binding.setViewModel(fragmentViewModel);
    binding.setListener(listener);
    binding.setMode(mode);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Bridges the framework's untyped call to the typed overload; it relies on onCreateViewHolder
    // always producing CarItemViewHolder.
    onBindViewHolder((CarItemViewHolder) holder, position);
  }

  public void onBindViewHolder(CarItemViewHolder holder, int position) {
    SelectCarFragment.CarItem carItem = getItems().get(position);
    holder.getBinding().setCarItem(carItem);

    // In MANUFACTURER mode the header splits domestic and foreign makers, and an item without a
    // car model counts as foreign; other modes take the view model's single header.
    holder.getBinding().setHeaderString(
        mode == CarInfoMode.MANUFACTURER ?
            (Boolean.TRUE.equals(carItem.getCarModel() != null ? carItem.getCarModel().isDomestic() : Boolean.FALSE) ? this.context.getString(StringResourceIds.car_info_domestic) : this.context.getString(StringResourceIds.car_info_abroad))
            : fragmentViewModel.getHeader()
    );

    holder.getBinding().setNameString(
        switch (mode) {
          case SEATER -> {
            // The name must be a decimal integer string, or parseInt throws NumberFormatException;
            // "5" gets the 'below' wording, while "7" gets the plain seater wording.
            yield Integer.parseInt(carItem.getName()) <= 5 ? this.context.getString(StringResourceIds.car_seater_number_below, carItem.getName()) : this.context.getString(StringResourceIds.car_seater_number, carItem.getName());
          }
          case GEAR -> carItem.getName();
          // MANUFACTURER and MODEL rows show the car model's name, or an empty string when the
          // model or its name is null.
          default -> carItem.getCarModel() != null && carItem.getCarModel().getName() != null ? carItem.getCarModel().getName() : "";
        }
    );

    // Only the last manufacturer row shows the direct-input control; an empty list binds no rows,
    // so it never appears.
    holder.getBinding().setDirectInputVisible( mode == CarInfoMode.MANUFACTURER && position == getItems().size() - 1 );
    // Applies the bindings now instead of on the next frame, so a recycled row does not briefly
    // show the previous item.
    holder.getBinding().executePendingBindings();
  }

  @Override
  public int getItemCount() {
    return getItems().size();
  }

  public static final class CarItemViewHolder extends RecyclerView.ViewHolder {
    private final SelectCarItemBinding binding;

    public CarItemViewHolder(SelectCarItemBinding binding) {
      super(binding.itemRoot);
      this.binding = binding;
    }

    public final SelectCarItemBinding getBinding() {
      return binding;
    }
  }

  /**
   * Backing delegate for the items property, starting as an empty list; reads and writes go
   * through it using the reflective property description in propertyDelegates.
   */
  private final ReadWriteProperty<Object, List<SelectCarFragment.CarItem>> itemsObservable = UiExtensionsKt.<CarItemAdapter, SelectCarFragment.CarItem>equalityDiffObservable(this, CollectionsKt.emptyList());

  public final List<SelectCarFragment.CarItem> getItems() {
    return this.itemsObservable.getValue(this, propertyDelegates[0]);
  }

  public final void setItems(List<SelectCarFragment.CarItem> items) {
    this.itemsObservable.setValue(this, propertyDelegates[0], items);
  }

  @Override
  public void updateItems(List<?> items) {
    // Null becomes an empty list; any other list is cast unchecked, so it must contain CarItem
    // elements or reads will fail later.
    setItems((items == null) ? CollectionsKt.emptyList() : (List<SelectCarFragment.CarItem>) items);
  }

  /**
   * Built once in the static initializer, before any instance exists, and passed to the delegate
   * as the description of the items property.
   */
  static final KProperty[] propertyDelegates;

  static {
    propertyDelegates = new KProperty[] {
        Reflection.mutableProperty1(new MutablePropertyReference1Impl(CarItemAdapter.class, "items", "getItems()Ljava/util/List;", 0)),
    };
  }
}
