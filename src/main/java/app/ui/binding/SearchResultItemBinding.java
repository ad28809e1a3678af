/*
 * Declares the binding for one location search result row. It has twelve bindable variables,
 * covering the row's adapter, item, position, view model, display texts and several Boolean
 * switches. It also exposes twenty views, ranging from header and divider lines to a map preview
 * and a set-destination button. The static inflate and bind methods resolve
 * LayoutIds.item_search_result through the ViewDataBinding runtime. A subclass implements the
 * abstract setters to store values into the protected fields, and the getters return those fields
 * unchanged.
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

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.history.ui.LocationSearchViewModel;
import app.history.ui.SearchResultAdapter;
import app.ride2.LayoutIds;
import com.kakao.wheel.domain.model.LocationItem;

public abstract class SearchResultItemBinding extends ViewDataBinding {

  @Bindable
  protected SearchResultAdapter adapter;

  /**
   * The texts are held as CharSequence, so styled text can be stored as it is.
   */
  @Bindable
  protected CharSequence addressText;

  @Bindable
  protected CharSequence childAddressText;

  /**
   * The Boolean switches, including vInfoVisible, are boxed, so each may be null as well as true
   * or false, and each is null until its setter runs.
   */
  @Bindable
  protected Boolean isAddress;

  @Bindable
  protected Boolean isExpand;

  @Bindable
  protected Boolean isHeader;

  @Bindable
  protected Boolean isStart;

  @Bindable
  protected LocationItem item;

  /**
   * position is boxed too and stays null until setPosition is called.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected LocationSearchViewModel searchViewModel;

  @Bindable
  protected CharSequence titleText;

  @Bindable
  protected Boolean vInfoVisible;

  /**
   * The view references are final and are assigned once in the constructor, in the same order as
   * its parameters.
   */
  public final TextView address;

  public final View bar;

  public final TextView btnSetDestination;

  public final TextView childAddress;

  public final LinearLayout childRoot;

  public final LinearLayout container;

  public final ImageView curLocationLoading;

  public final View divider;

  public final TextView header;

  public final View headerLine;

  public final LinearLayout itemContainer;

  public final LinearLayout itemRoot;

  public final Space leftSpace;

  public final RelativeLayout mapWrapper;

  public final TextView phone;

  public final ImageView previewMap;

  public final TextView title;

  public final TextView tvPoiType;

  public final View vGap;

  public final LinearLayout vInfo;

  /**
   * The twenty views arrive already resolved from the inflated row, and _localFieldCount is
   * forwarded unchanged to ViewDataBinding.
   */
  protected SearchResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address, View bar, TextView btnSetDestination, TextView childAddress,
      LinearLayout childRoot, LinearLayout container, ImageView curLocationLoading, View divider,
      TextView header, View headerLine, LinearLayout itemContainer, LinearLayout itemRoot,
      Space leftSpace, RelativeLayout mapWrapper, TextView phone, ImageView previewMap,
      TextView title, TextView tvPoiType, View vGap, LinearLayout vInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.bar = bar;
    this.btnSetDestination = btnSetDestination;
    this.childAddress = childAddress;
    this.childRoot = childRoot;
    this.container = container;
    this.curLocationLoading = curLocationLoading;
    this.divider = divider;
    this.header = header;
    this.headerLine = headerLine;
    this.itemContainer = itemContainer;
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

  @Deprecated
  public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // With attachToRoot true the row is added to root, and with false root only lends its layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result, root, attachToRoot, component);
  }

  public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched but unused, and the overload receives null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SearchResultItemBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent, so no parent layout parameters are applied to the row.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result, null, false, component);
  }

  public static SearchResultItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SearchResultItemBinding bind(View view, Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base binding type.
    return (SearchResultItemBinding)ViewDataBinding.bind(component, view, LayoutIds.item_search_result);
  }

  public static SearchResultItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The setters are abstract, so the subclass stores each value into the field that the matching
   * getter reads.
   */
  public abstract void setAdapter(SearchResultAdapter adapter);

  public abstract void setAddressText(CharSequence addressText);

  public abstract void setChildAddressText(CharSequence childAddressText);

  public abstract void setIsAddress(Boolean isAddress);

  public abstract void setIsExpand(Boolean isExpand);

  public abstract void setIsHeader(Boolean isHeader);

  public abstract void setIsStart(Boolean isStart);

  public abstract void setItem(LocationItem item);

  public abstract void setPosition(Integer position);

  public abstract void setSearchViewModel(LocationSearchViewModel searchViewModel);

  public abstract void setTitleText(CharSequence titleText);

  public abstract void setVInfoVisible(Boolean vInfoVisible);

  /**
   * Each getter returns its stored field directly, including null for a variable that was never
   * set.
   */
  public SearchResultAdapter getAdapter() {
    return adapter;
  }

  public java.lang.CharSequence getAddressText() {
    return addressText;
  }

  public java.lang.CharSequence getChildAddressText() {
    return childAddressText;
  }

  /**
   * Returns the boxed value, so a caller that unboxes it directly throws NullPointerException
   * while it is null.
   */
  public Boolean getIsAddress() {
    return isAddress;
  }

  public Boolean getIsExpand() {
    return isExpand;
  }

  public Boolean getIsHeader() {
    return isHeader;
  }

  public Boolean getIsStart() {
    return isStart;
  }

  public LocationItem getItem() {
    return item;
  }

  /**
   * Unboxing a null Integer from here throws in the same way.
   */
  public Integer getPosition() {
    return position;
  }

  public LocationSearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  public java.lang.CharSequence getTitleText() {
    return titleText;
  }

  public Boolean getVInfoVisible() {
    return vInfoVisible;
  }
}
