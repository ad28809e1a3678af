/*
 * Defines the typed view holder for the search history list layout. It exposes the edit-mode
 * label, a divider, the root, the empty-result icon, text and wrapper, and the list as final
 * fields. It also holds four bindable variables: a location history adapter, a nullable Boolean
 * start flag, a LiveData item list and a history select view model. Unlike the other holders here,
 * its static inflate and bind methods forward DataBindingUtil.getDefaultComponent() as the
 * component, rather than fetching it and passing null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ui.HistoryLocationSelectViewModel;
import app.history.ui.LocationHistoryAdapter;
import app.ride2.LayoutIds;

public abstract class SearchHistoryListBinding extends ViewDataBinding {
  @Bindable
  protected LocationHistoryAdapter mAdapter;

  /**
   * Boxed Boolean, so the stored value can be null as well as true or false; the getter returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mIsStart;

  /**
   * Raw-typed LiveData held for the list; observing it is left to the implementing subclass.
   */
  @Bindable
  protected MutableLiveData mItems;

  @Bindable
  protected HistoryLocationSelectViewModel mViewModel;

  public final TextView btnEditmodeHistory;

  public final View divider;

  public final ConstraintLayout fragmentRoot;

  public final ImageView noResultIcon;

  public final TextView noResultText;

  public final LinearLayout noResultWrapper;

  public final RecyclerView rv;

  /**
   * Seven views are stored in constructor-parameter order; callers must pass them in this order or
   * fields receive the wrong views.
   */
  protected SearchHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEditmodeHistory, View divider, ConstraintLayout fragmentRoot,
      ImageView noResultIcon, TextView noResultText, LinearLayout noResultWrapper,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditmodeHistory = btnEditmodeHistory;
    this.divider = divider;
    this.fragmentRoot = fragmentRoot;
    this.noResultIcon = noResultIcon;
    this.noResultText = noResultText;
    this.noResultWrapper = noResultWrapper;
    this.rv = rv;
  }

  @NonNull
  public static SearchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component through to the four-argument overload instead of null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_search_history_list and returns the binding created for that layout id.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_history_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_history_list, null, false, component);
  }

  public static SearchHistoryListBinding bind(@NonNull View view) {
    // Passes the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_search_history_list layout, because the
    // result is cast to this type.
    return (SearchHistoryListBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_search_history_list);
  }

  @Nullable
  public LocationHistoryAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setAdapter(@Nullable LocationHistoryAdapter adapter);

  @Nullable
  public Boolean getIsStart() {
    return mIsStart;
  }

  /**
   * Implementations receive the boxed value, so a null start flag reaches them unchanged.
   */
  public abstract void setIsStart(@Nullable Boolean isStart);

  @Nullable
  public MutableLiveData getItems() {
    return mItems;
  }

  public abstract void setItems(@Nullable MutableLiveData items);

  @Nullable
  public HistoryLocationSelectViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract like the other setters; marking the variable dirty and rebinding are left to the
   * implementing subclass.
   */
  public abstract void setViewModel(@Nullable HistoryLocationSelectViewModel viewModel);
}
