/*
 * Abstract holder for a row in the editable location history list. It keeps final references to
 * six views (address, checkbox, container, divider, itemRoot, title) and fields for five
 * variables: adapter, checked state, LocationItem, position and view model. A concrete subclass
 * implements the setters and decides how the variables reach the views. The static inflate and
 * bind methods without a component use DataBindingUtil's default component and delegate to the
 * overloads that take one. Those overloads inflate or bind against
 * LayoutIds.item_location_history_edit.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.history.ui.HistoryEditAdapter;
import app.history.ui.HistoryLocationEditViewModel;
import app.ride2.LayoutIds;
import com.kakao.wheel.domain.model.LocationItem;

public abstract class LocationHistoryItemBinding2 extends ViewDataBinding {
  /**
   * Variable fields are protected so the subclass's setters can write them; the getters return
   * them as stored, so null until set.
   */
  protected HistoryEditAdapter adapter;

  protected Boolean checked;

  protected LocationItem item;

  protected Integer position;

  protected HistoryLocationEditViewModel viewModel;

  @NonNull
  public final TextView address;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView title;

  /**
   * Only stores the supplied views; the subclass decides which mapped view goes to which
   * parameter.
   */
  protected LocationHistoryItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, CheckBox checkbox, LinearLayout container, View divider,
      LinearLayout itemRoot, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.checkbox = checkbox;
    this.container = container;
    this.divider = divider;
    this.itemRoot = itemRoot;
    this.title = title;
  }

  @NonNull
  public static LocationHistoryItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, LayoutInflater adds the row to root; a null root requires false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationHistoryItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LocationHistoryItemBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LocationHistoryItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding for item_location_history_edit, and the result is typed
    // as this class.
    return ViewDataBinding.<LocationHistoryItemBinding2>inflateInternal(inflater, LayoutIds.item_location_history_edit, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LocationHistoryItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationHistoryItemBinding2>inflateInternal(inflater, LayoutIds.item_location_history_edit, null, false, component);
  }

  @Deprecated
  @NonNull
  public static LocationHistoryItemBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view with the item_location_history_edit layout id and casts the result to
    // this class.
    return (LocationHistoryItemBinding2)bind(component, view, LayoutIds.item_location_history_edit);
  }

  public abstract void setAdapter(@Nullable HistoryEditAdapter adapter);

  @Nullable
  public HistoryEditAdapter getAdapter() {
    return adapter;
  }

  /**
   * Takes a boxed Boolean, so callers may pass null; what null means is up to the subclass.
   */
  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return checked;
  }

  public abstract void setItem(@Nullable LocationItem item);

  @Nullable
  public LocationItem getItem() {
    return item;
  }

  /**
   * Position is a boxed Integer and may be null, like every variable here.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setViewModel(@Nullable HistoryLocationEditViewModel viewModel);

  @Nullable
  public HistoryLocationEditViewModel getViewModel() {
    return viewModel;
  }
}
