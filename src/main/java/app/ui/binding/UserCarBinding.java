/*
 * Declares the views and bindable variables of the user-car fragment's data-binding layout, along
 * with the static ways to create a binding for it. The overloads without a component forward a
 * null component to deprecated overloads. Those pass the fragment_user_car layout id to
 * ViewDataBinding's inflateInternal or bind. The three variable setters are abstract, so the
 * binding the library returns must implement them; the getters only return the stored fields.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import agreement3.CarListAdapter;
import agreement3.CarRegisterViewModel;
import app.ride2.LayoutIds;

public abstract class UserCarBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final LinearLayout carGuideWrapper;

  @NonNull
  public final RecyclerView carList;

  @NonNull
  public final LinearLayoutCompat carListWrapper;

  @NonNull
  public final LinearLayout fragmentRoot;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout moreRegisterCar;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView registerCar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarWrapper;

  @Bindable
  protected CarListAdapter adapter;

  @Bindable
  protected MutableLiveData items;

  @Bindable
  protected CarRegisterViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass uses. The
   * remaining arguments only fill the public view fields.
   */
  protected UserCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull LinearLayout carGuideWrapper, @NonNull RecyclerView carList,
      @NonNull LinearLayoutCompat carListWrapper, @NonNull LinearLayout fragmentRoot,
      @NonNull TextView message, @NonNull LinearLayout moreRegisterCar, @NonNull Button next,
      @NonNull TextView registerCar, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carGuideWrapper = carGuideWrapper;
    this.carList = carList;
    this.carListWrapper = carListWrapper;
    this.fragmentRoot = fragmentRoot;
    this.message = message;
    this.moreRegisterCar = moreRegisterCar;
    this.next = next;
    this.registerCar = registerCar;
    this.toolbar = toolbar;
    this.toolbarWrapper = toolbarWrapper;
  }

  public static UserCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UserCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot behaves as it does in LayoutInflater: when it is true, the inflated layout is
    // added to root, which must then be non-null.
    return ViewDataBinding.<UserCarBinding>inflateInternal(inflater, LayoutIds.fragment_user_car, root, attachToRoot, component);
  }

  public static UserCarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static UserCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return ViewDataBinding.<UserCarBinding>inflateInternal(inflater, LayoutIds.fragment_user_car, null, false, component);
  }

  public static UserCarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static UserCarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the existing view hierarchy.
    return (UserCarBinding)bind(component, view, LayoutIds.fragment_user_car);
  }

  public abstract void setAdapter(@Nullable CarListAdapter adapter);

  @Nullable
  public CarListAdapter getAdapter() {
    return this.adapter;
  }

  @Nullable
  public MutableLiveData getItems() {
    return this.items;
  }

  public abstract void setItems(@Nullable MutableLiveData items);

  @Nullable
  public CarRegisterViewModel getViewModel() {
    return this.viewModel;
  }

  public abstract void setViewModel(@Nullable CarRegisterViewModel viewModel);
}
