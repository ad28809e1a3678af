/*
 * Typed view references for the riding_meter layout: an outer meterContainer, a comma image and
 * six ImageViews named meter1 to meter100000, plus the RidingViewModel they are bound to. The
 * class is abstract, so a subclass supplies setViewModel and the reaction to a new model. The
 * static inflate and bind factories forward to ViewDataBinding with LayoutIds.riding_meter. When
 * no component is given, they use DataBindingUtil's default component.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;
import app.riding.RidingViewModel;

public abstract class RidingMeterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView comma;

  @NonNull
  public final ImageView meter1;

  @NonNull
  public final ImageView meter10;

  @NonNull
  public final ImageView meter100;

  @NonNull
  public final ImageView meter1000;

  @NonNull
  public final ImageView meter10000;

  @NonNull
  public final ImageView meter100000;

  @NonNull
  public final LinearLayout meterContainer;

  /**
   * Changed only through the subclass's setViewModel and returned unchanged by getViewModel; null
   * until a model is set.
   */
  @Bindable
  protected RidingViewModel viewModel;

  protected RidingMeterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView comma, ImageView meter1, ImageView meter10, ImageView meter100,
      ImageView meter1000, ImageView meter10000, ImageView meter100000,
      LinearLayout meterContainer) {
    // The base class is set up first with the number of observable values the subclass tracks; the
    // views are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.comma = comma;
    this.meter1 = meter1;
    this.meter10 = meter10;
    this.meter100 = meter100;
    this.meter1000 = meter1000;
    this.meter10000 = meter10000;
    this.meter100000 = meter100000;
    this.meterContainer = meterContainer;
  }

  public abstract void setViewModel(@Nullable RidingViewModel viewModel);

  @Nullable
  public RidingViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RidingMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RidingMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidingMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds only while the binding class registered for riding_meter extends
    // RidingMeterBinding.
    Object result_ = ViewDataBinding.inflateInternal(inflater, LayoutIds.riding_meter,
        root, attachToRoot, component);
    return (RidingMeterBinding)result_;
  }

  @NonNull
  @Deprecated
  public static RidingMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root view itself.
    Object result_ =  ViewDataBinding.<RidingMeterBinding>inflateInternal(inflater, LayoutIds.riding_meter, null, false, component);
    return (RidingMeterBinding)result_;
  }

  public static RidingMeterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RidingMeterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from riding_meter instead of inflating a new one.
    Object result_ = ViewDataBinding.<RidingMeterBinding>bind(component, view, LayoutIds.riding_meter);
    return (RidingMeterBinding)result_;
  }
}
