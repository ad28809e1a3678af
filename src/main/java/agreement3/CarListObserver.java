/*
 * Property delegate that stores the car list and tells the adapter to redraw every row after each
 * assignment. It never compares old and new values, so every set causes a full refresh.
 */
package agreement3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class CarListObserver extends ObservableProperty {
   final CarListAdapter adapter;

   public CarListObserver(Object initialValue, CarListAdapter adapter) {
      super(initialValue);
      this.adapter = adapter;
   }

   @Override
   protected void afterChange(KProperty property, Object oldValue, Object newValue) {
      Intrinsics.checkNotNullParameter(property, "property");
      this.adapter.notifyDataSetChanged();
   }
}
