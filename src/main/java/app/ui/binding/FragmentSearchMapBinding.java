/*
 * Typed view holder for the search-map fragment layout, exposing its address text, submit button,
 * root layout and title text as final fields. It carries four bindable values: the submit text, a
 * location type and two separate view models. Their setters are abstract, so a concrete subclass
 * stores each value and schedules rebinding, while each getter just returns the stored field.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with LayoutIds.fragment_search_map.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kakao.wheel.presentation.location.LocationSearchViewModel;
import app.history.ui.LocationSearchViewModel2;
import app.model3.Edge;
import app.ride2.LayoutIds;

public abstract class FragmentSearchMapBinding extends ViewDataBinding {

  @NonNull
  public final TextView address1;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout searchMapRoot;

  @NonNull
  public final TextView titleText;

  /**
   * Each protected field below stays null until the matching setter in a subclass assigns it.
   */
  protected CharSequence submitText;

  protected Edge locationType;

  protected LocationSearchViewModel locationViewModel;

  protected LocationSearchViewModel2 viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   */
  protected FragmentSearchMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView address1, Button btnSubmit, LinearLayout searchMapRoot, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address1 = address1;
    this.btnSubmit = btnSubmit;
    this.searchMapRoot = searchMapRoot;
    this.titleText = titleText;
  }

  /**
   * Accepts null; the stored field is what getSubmitText then returns.
   */
  public abstract void setSubmitText(@Nullable CharSequence submitText);

  public CharSequence getSubmitText() {
    return submitText;
  }

  public abstract void setLocationType(@Nullable Edge locationType);

  public Edge getLocationType() {
    return locationType;
  }

  public abstract void setLocationViewModel(
      @Nullable LocationSearchViewModel locationViewModel);

  public LocationSearchViewModel getLocationViewModel() {
    return locationViewModel;
  }

  /**
   * locationViewModel and viewModel are independent variables with separate setters, so both model
   * types can be bound at once.
   */
  public abstract void setViewModel(@Nullable LocationSearchViewModel2 viewModel);

  public LocationSearchViewModel2 getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component, so the deprecated overload handles component selection.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when the inflated layout maps to this binding class.
    return (FragmentSearchMapBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_map, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller must add the returned root view
    // itself.
    return (FragmentSearchMapBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_search_map, null, false, component);
  }

  public static FragmentSearchMapBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSearchMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view must be the root of a fragment_search_map layout for the cast to succeed.
    return (FragmentSearchMapBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_search_map);
  }
}
