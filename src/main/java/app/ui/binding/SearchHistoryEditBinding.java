/*
 * Defines the typed view holder for the search history edit layout. It exposes the delete label,
 * the layout around it, the root, the list and the select-all label as final fields. It also holds
 * three bindable variables: a history edit adapter, a LiveData item list and a history edit view
 * model. The static inflate and bind methods create or attach an instance for
 * LayoutIds.fragment_search_history_edit through ViewDataBinding. The implementing subclass marks
 * each variable dirty and rebinds when its abstract setter is called.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ui.HistoryEditAdapter;
import app.history.ui.HistoryLocationEditViewModel;
import app.ride2.LayoutIds;

public abstract class SearchHistoryEditBinding extends ViewDataBinding {
  /**
   * Adapter given to the list on rebind; its selection is also what the delete action acts on in
   * the implementing subclass.
   */
  @Bindable
  protected HistoryEditAdapter mAdapter;

  /**
   * Raw-typed LiveData whose value is read as a List of history items. The subclass observes it,
   * so a new value refreshes both the list and the delete layout.
   */
  @Bindable
  protected MutableLiveData mItems;

  @Bindable
  protected HistoryLocationEditViewModel mViewModel;

  public final TextView deleteHistory;

  public final LinearLayoutCompat deleteHistoryLayout;

  public final LinearLayoutCompat fragmentRoot;

  public final RecyclerView rv;

  public final TextView selectAll;

  /**
   * Stores the views located during inflation in constructor-parameter order. _localFieldCount is
   * forwarded as the number of observable slots.
   */
  protected SearchHistoryEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteHistory, LinearLayoutCompat deleteHistoryLayout,
      LinearLayoutCompat fragmentRoot, RecyclerView rv, TextView selectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteHistory = deleteHistory;
    this.deleteHistoryLayout = deleteHistoryLayout;
    this.fragmentRoot = fragmentRoot;
    this.rv = rv;
    this.selectAll = selectAll;
  }

  /**
   * Delegates to the four-argument overload with a null component.
   */
  @NonNull
  public static SearchHistoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SearchHistoryEditBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchHistoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_search_history_edit and returns the binding created for that layout id.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_history_edit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SearchHistoryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_history_edit, null, false, component);
  }

  public static SearchHistoryEditBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchHistoryEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_search_history_edit layout, because the
    // result is cast to this type.
    return (SearchHistoryEditBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_search_history_edit);
  }

  @Nullable
  public HistoryEditAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Implementations must set a dirty bit and request a rebind; otherwise the list keeps showing
   * the previous adapter.
   */
  public abstract void setAdapter(@Nullable HistoryEditAdapter adapter);

  @Nullable
  public MutableLiveData getItems() {
    return mItems;
  }

  /**
   * Passing null is allowed, and the list is then bound with no items.
   */
  public abstract void setItems(@Nullable MutableLiveData items);

  @Nullable
  public HistoryLocationEditViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable HistoryLocationEditViewModel viewModel);
}
