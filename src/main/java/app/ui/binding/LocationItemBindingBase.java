/*
 * Declares the abstract data binding for the item_location_history layout. It holds eighteen child
 * views as final fields set once in the constructor, plus fourteen bindable values, and each value
 * has an abstract setter and a getter that returns the stored field. Callers get an instance by
 * inflating the layout or binding an existing view, then push in an adapter, two view models, a
 * LocationItem, texts, flags and a position through the setters. A subclass decides how those
 * values reach the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.history.ui.HistoryLocationSelectViewModel;
import app.history.ui.LocationHistoryAdapter;
import app.ride2.LayoutIds;

import com.kakao.wheel.domain.model.LocationItem;
import com.kakao.wheel.presentation.location.LocationSearchViewModel;

public abstract class LocationItemBindingBase extends ViewDataBinding {
  /**
   * The subclass constructor passes in each child view of the row, and none is ever reassigned, so
   * each field stays valid for the life of the binding.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView btnSetDestination;

  @NonNull
  public final TextView childAddress;

  @NonNull
  public final LinearLayout childRoot;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView curLocationLoading;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final RelativeLayout mapWrapper;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView previewMap;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPoiType;

  @NonNull
  public final View vGap;

  @NonNull
  public final LinearLayout vInfo;

  /**
   * All bindable state starts as null. Each getter returns whatever a subclass setter last stored,
   * with no default put in its place.
   */
  @Bindable
  protected LocationHistoryAdapter mAdapter;

  @Bindable
  protected String mAddressText;

  @Bindable
  protected String mChildAddressText;

  /**
   * The flags and the position are boxed types, so null is a separate state from false or zero.
   * Code that unboxes a getter result has to deal with null first.
   */
  @Bindable
  protected Boolean mBarVisible;

  @Bindable
  protected String mPhoneText;

  @Bindable
  protected String mPoiTypeText;

  @Bindable
  protected Boolean mIsExpanded;

  @Bindable
  protected Boolean mIsStart;

  @Bindable
  protected LocationItem mItem;

  @Bindable
  protected LocationSearchViewModel mLocationViewModel;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Boolean mVGapVisible;

  @Bindable
  protected Boolean mVInfoVisible;

  @Bindable
  protected HistoryLocationSelectViewModel mViewModel;

  /**
   * The views are taken in the same order as the field declarations. Swapping two arguments of the
   * same type, such as two TextViews, would silently bind the wrong view to a field.
   */
  protected LocationItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, View bar, TextView btnSetDestination, TextView childAddress,
      LinearLayout childRoot, LinearLayout container, ImageView curLocationLoading, View divider,
      ImageView icon, LinearLayout itemRoot, Space leftSpace, RelativeLayout mapWrapper,
      TextView phone, ImageView previewMap, TextView title, TextView tvPoiType, View vGap,
      LinearLayout vInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.bar = bar;
    this.btnSetDestination = btnSetDestination;
    this.childAddress = childAddress;
    this.childRoot = childRoot;
    this.container = container;
    this.curLocationLoading = curLocationLoading;
    this.divider = divider;
    this.icon = icon;
    this.itemRoot = itemRoot;
    this.leftSpace = leftSpace;
    this.mapWrapper = mapWrapper;
    this.phone = phone;
    this.previewMap = previewMap;
    this.title = title;
    this.tvPoiType = tvPoiType;
    this.vGap = vGap;
    this.vInfo = vInfo;
  }

  /**
   * Only subclasses assign the adapter, and getAdapter reads the field back unchanged.
   */
  public abstract void setAdapter(@Nullable LocationHistoryAdapter adapter);

  @Nullable
  public LocationHistoryAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setAddressText(@Nullable String addressText);

  @Nullable
  public String getAddressText() {
    return mAddressText;
  }

  public abstract void setChildAddressText(@Nullable String childAddressText);

  @Nullable
  public String getChildAddressText() {
    return mChildAddressText;
  }

  public abstract void setBarVisible(@Nullable Boolean barVisible);

  @Nullable
  public Boolean getBarVisible() {
    return mBarVisible;
  }

  public abstract void setPhoneText(@Nullable String phoneText);

  @Nullable
  public String getPhoneText() {
    return mPhoneText;
  }

  public abstract void setPoiTypeText(@Nullable String poiTypeText);

  @Nullable
  public String getPoiTypeText() {
    return mPoiTypeText;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setIsStart(@Nullable Boolean isStart);

  @Nullable
  public Boolean getIsStart() {
    return mIsStart;
  }

  /**
   * The item is the domain model the row shows. Like every other setter here it is abstract and
   * accepts null.
   */
  public abstract void setItem(@Nullable LocationItem item);

  @Nullable
  public LocationItem getItem() {
    return mItem;
  }

  public abstract void setLocationViewModel(@Nullable LocationSearchViewModel locationViewModel);

  @Nullable
  public LocationSearchViewModel getLocationViewModel() {
    return mLocationViewModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setVGapVisible(@Nullable Boolean vGapVisible);

  @Nullable
  public Boolean getVGapVisible() {
    return mVGapVisible;
  }

  public abstract void setVInfoVisible(@Nullable Boolean vInfoVisible);

  @Nullable
  public Boolean getVInfoVisible() {
    return mVInfoVisible;
  }

  public abstract void setViewModel(@Nullable HistoryLocationSelectViewModel viewModel);

  @Nullable
  public HistoryLocationSelectViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LocationItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and dropped, and the call then forwards with null, which
    // gives the same result as the four-argument overload given a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LocationItemBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent through the two-argument overload, which passes null and false
    // to inflateInternal.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static LocationItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the item_location_history id, so changing the layout
    // id in this one place changes it for all of them.
    return ViewDataBinding.<LocationItemBindingBase>inflateInternal(inflater, LayoutIds.item_location_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LocationItemBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationItemBindingBase>inflateInternal(inflater, LayoutIds.item_location_history, null, false, component);
  }

  public static LocationItemBindingBase bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LocationItemBindingBase bind(@NonNull View view, @Nullable Object component) {
    // Whatever the library binds for item_location_history is cast to this base type, so callers
    // can use the fields and setters without knowing the concrete subclass.
    return (LocationItemBindingBase)bind(component, view, LayoutIds.item_location_history);
  }
}
