/*
 * Shows cars (CarInfo) in a RecyclerView, one data-bound row each. The list is held by a
 * CarListObserver delegate that starts empty and calls notifyDataSetChanged whenever updateItems
 * replaces it. Rows are inflated with the shared CarRegisterViewModel. Each bind builds a short
 * description from the seat count and gear type, resolving strings from the application context,
 * and flags whether the row is the only one in the list.
 */
package agreement3;

import app.binding.BaseChatAdapter;
import app.ui.binding.CarListItemBinding;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import app.model3.CarInfo;
import app.resources.StringResourceIds;
import app.ride2.LayoutIds;
import app.ui.state.CoreExtensionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class CarListAdapter extends BaseChatAdapter {
   static final KProperty[] propertyDelegates;
   public static final int $stable = 8;
   private final CarRegisterViewModel carViewModel;
   private final ReadWriteProperty carListDelegate;

   public CarListAdapter(CarRegisterViewModel viewModel) {
      super();
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      this.carViewModel = viewModel;
      Delegates delegates = Delegates.INSTANCE;
      List initialValue = CollectionsKt.emptyList();
      // Every later setCarList, even to an equal list, triggers a full refresh through the
      // observer.
      this.carListDelegate = new CarListObserver(initialValue, this);
   }

   private final List<CarInfo> getCarList() {
      return (List)this.carListDelegate.getValue(this, propertyDelegates[0]);
   }

   private final void setCarList(List<CarInfo> carList) {
      this.carListDelegate.setValue(this, propertyDelegates[0], carList);
   }

   public CarListAdapter.CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflates the car_list_item layout; the cast below assumes that layout produces a
      // CarListItemBinding.
      ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LayoutIds.car_list_item, parent, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      CarListItemBinding binding = (CarListItemBinding)inflated;
      binding.setViewModel(this.carViewModel);
      return new CarListAdapter.CarViewHolder(binding);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.onBindViewHolder((CarListAdapter.CarViewHolder)holder, position);
   }

   public void onBindViewHolder(CarListAdapter.CarViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // position must be below getItemCount; the list is read through the delegate on each bind.
      CarInfo item = (CarInfo)this.getCarList().get(position);

      StringBuilder builder = new StringBuilder();
      Context ctx = CoreExtensionsKt.getApplicationContext();
      // The seat count is only described for cars with more than five seats
      if (item.getSeaterCount() <= 5) {
         // Leaves the builder empty, so the description holds only the gear text.
         builder = builder.append("");
      } else {
         String seaterText = ctx.getString(StringResourceIds.car_seater_number, String.valueOf(item.getSeaterCount()));
         // Example: a seven-seat car gives the seater text for 7 followed by a comma and space,
         // then the gear text; a five-seat car gives just the gear text.
         builder = builder.append(seaterText + ", ");
      }

      String gearText;
      // Only Auto maps to the automatic label; every other gear type falls back to the manual
      // label.
      switch (item.getGearType()) {
         case Auto:
            gearText = ctx.getString(StringResourceIds.car_gear_auto);
            break;
         default:
            gearText = ctx.getString(StringResourceIds.car_gear_manual);
      }

      builder = builder.append(gearText);
      CarListItemBinding binding = holder.getBinding();
      binding.setItem(item);
      // True only when the list holds exactly one car.
      binding.setIsSingleItem(this.getItemCount() == 1);
      binding.setDescription(builder.toString());
      // Flushes the pending bindings so the row shows this item's values immediately.
      binding.executePendingBindings();
   }

   public int getItemCount() {
      return this.getCarList().size();
   }

   /**
    * Null becomes an empty list, so getCarList never returns null.
    */
   public void updateItems(List list) {
      List items;
      if (list != null) {
         items = list;
      } else {
         items = CollectionsKt.emptyList();
      }

      this.setCarList(items);
   }

   static {
      KProperty[] $$delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(CarListAdapter.class, "carList", "getCarList()Ljava/util/List;", 0))};
      propertyDelegates = $$delegatedProperties;
   }

   /**
    * Keeps the row binding for reuse; its container is the view RecyclerView recycles.
    */
   public static final class CarViewHolder extends RecyclerView.ViewHolder {
      public static final int $stable = 8;
      private final CarListItemBinding binding;

      public CarViewHolder(CarListItemBinding binding) {
         super(binding.container);
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final CarListItemBinding getBinding() {
         return this.binding;
      }
   }
}
