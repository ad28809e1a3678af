/*
 * Binds the fragment_direct_input_car layout to typed references, each set once from the
 * constructor. The views are three text inputs (manufacturer, model and seater), a gear choice
 * made of radioAuto and radioManual inside the auto, manual and selectGear layouts, and a confirm
 * button. One @Bindable CarInfoViewModel is held for the layout's expressions. setViewModel is
 * abstract, and getViewModel returns the field, which is null until a setter stores a value. The
 * static helpers inflate or bind the layout through ViewDataBinding and cast the result to this
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import com.kakao.wheel.presentation.user.register.CarInfoViewModel;

public abstract class DirectInputCarBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout auto;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout fragmentRoot;

  @NonNull
  public final EditText inputManufacturer;

  @NonNull
  public final EditText inputModel;

  @NonNull
  public final EditText inputSeater;

  @NonNull
  public final LinearLayout manual;

  @NonNull
  public final RadioButton radioAuto;

  @NonNull
  public final RadioButton radioManual;

  @NonNull
  public final LinearLayout selectGear;

  @Bindable
  protected CarInfoViewModel viewModel;

  /**
   * The ten view arguments arrive in the same order as the fields they fill, and _localFieldCount
   * goes to ViewDataBinding unchanged. Swapping two arguments of the same type would silently
   * store views under the wrong names.
   */
  protected DirectInputCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout auto, Button confirm, LinearLayout fragmentRoot, EditText inputManufacturer,
      EditText inputModel, EditText inputSeater, LinearLayout manual, RadioButton radioAuto,
      RadioButton radioManual, LinearLayout selectGear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.auto = auto;
    this.confirm = confirm;
    this.fragmentRoot = fragmentRoot;
    this.inputManufacturer = inputManufacturer;
    this.inputModel = inputModel;
    this.inputSeater = inputSeater;
    this.manual = manual;
    this.radioAuto = radioAuto;
    this.radioManual = radioManual;
    this.selectGear = selectGear;
  }

  public abstract void setViewModel(@Nullable CarInfoViewModel viewModel);

  @Nullable
  public CarInfoViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static DirectInputCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The two-argument call below matches inflate(LayoutInflater, Object) with a null component. The
   * layout is therefore inflated without a parent, and nothing is attached.
   */
  @NonNull
  public static DirectInputCarBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DirectInputCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_direct_input_car, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DirectInputCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_direct_input_car, null, false, component);
  }

  public static DirectInputCarBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The cast expects view to have been inflated from fragment_direct_input_car. A view from
   * another layout does not bind to this class.
   */
  @Deprecated
  public static DirectInputCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (DirectInputCarBinding)ViewDataBinding.bind(component, view, LayoutIds.fragment_direct_input_car);
  }
}
