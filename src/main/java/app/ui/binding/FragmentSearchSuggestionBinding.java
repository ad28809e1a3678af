/*
 * Gives typed access to the fragment_search_suggestion layout: a FrameLayout root holding a
 * RecyclerView, plus three bindable variables, a SuggestAdapter, a MutableLiveData of items and a
 * SuggestViewModel. Getters return the stored fields as they are, while the abstract setters leave
 * to the concrete subclass which values trigger a rebind. Every static inflate and bind method
 * resolves against LayoutIds.fragment_search_suggestion and casts to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ui.SuggestAdapter;
import app.history.ui.SuggestViewModel;
import app.ride2.LayoutIds;

public abstract class FragmentSearchSuggestionBinding extends ViewDataBinding {

  /**
   * Adapter that the subclass installs on rv; null until setAdapter is called.
   */
  protected SuggestAdapter adapter;

  /**
   * Untyped MutableLiveData whose value the subclass reads as a List when binding rv.
   */
  protected androidx.lifecycle.MutableLiveData items;

  @NonNull
  public final FrameLayout fragmentRoot;

  @NonNull
  public final RecyclerView rv;

  /**
   * View model slot; getViewModel returns whatever setViewModel stored, possibly null.
   */
  protected SuggestViewModel viewModel;

  protected FragmentSearchSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentRoot, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentRoot = fragmentRoot;
    this.rv = rv;
  }

  public abstract void setAdapter(@Nullable SuggestAdapter adapter);

  @Nullable
  public SuggestAdapter getAdapter() {
    return adapter;
  }

  public abstract void setItems(@Nullable androidx.lifecycle.MutableLiveData items);

  @Nullable
  public androidx.lifecycle.MutableLiveData getItems() {
    return items;
  }

  public abstract void setViewModel(@Nullable SuggestViewModel vm);

  @Nullable
  public SuggestViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component to the deprecated overload below, which does the actual inflation.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, LayoutInflater adds the new view to root;
    // with a null root the view comes back unattached.
    return (FragmentSearchSuggestionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return (FragmentSearchSuggestionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_suggestion, null, false, component);
  }

  public static FragmentSearchSuggestionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSearchSuggestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from fragment_search_suggestion instead of inflating a new
    // one.
    return (FragmentSearchSuggestionBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_search_suggestion);
  }
}
