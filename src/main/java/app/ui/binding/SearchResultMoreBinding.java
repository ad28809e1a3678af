/*
 * Binds the item_search_result_more layout, whose only referenced view is tvMore, and carries
 * three @Bindable values for its expressions: a LocationSearchViewModel and the two nullable
 * Booleans isAddress and isPrevViewExpanded. The setters are abstract. Each getter returns its
 * field as last stored, so the Boolean getters can return null as well as true or false, and
 * unboxing them directly can throw. Inflation and binding go through ViewDataBinding and are cast
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.history.ui.LocationSearchViewModel;
import app.ride2.LayoutIds;

public abstract class SearchResultMoreBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvMore;

  @Bindable
  protected LocationSearchViewModel searchViewModel;

  @Bindable
  protected Boolean isAddress;

  @Bindable
  protected Boolean isPrevViewExpanded;

  protected SearchResultMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMore = tvMore;
  }

  public abstract void setSearchViewModel(@Nullable LocationSearchViewModel searchViewModel);

  @Nullable
  public LocationSearchViewModel getSearchViewModel() {
    return searchViewModel;
  }

  public abstract void setIsAddress(@Nullable Boolean isAddress);

  @Nullable
  public Boolean getIsAddress() {
    return isAddress;
  }

  public abstract void setIsPrevViewExpanded(@Nullable Boolean isPrevViewExpanded);

  @Nullable
  public Boolean getIsPrevViewExpanded() {
    return isPrevViewExpanded;
  }

  @NonNull
  public static SearchResultMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflate(inflater, null) resolves to the (LayoutInflater, Object) overload. The layout is
   * inflated with no parent, so LayoutInflater does not apply the root element's layout_
   * attributes.
   */
  @NonNull
  public static SearchResultMoreBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchResultMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result_more, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchResultMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_search_result_more, null, false, component);
  }

  public static SearchResultMoreBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast expects the view to have been inflated from item_search_result_more. A view from any
   * other layout does not bind to this class.
   */
  @Deprecated
  public static SearchResultMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultMoreBinding)ViewDataBinding.bind(component, view, LayoutIds.item_search_result_more);
  }
}
