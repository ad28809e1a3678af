/*
 * Declares the typed binding for the pin code layout. It holds final references to the title,
 * message and error text views, the four round indicator images, their container and the included
 * number input binding, plus a view model slot that a subclass fills through setViewModel. The
 * static inflate and bind methods ask ViewDataBinding to inflate or bind the activity_pin_code
 * layout and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import com.kakao.wheel.presentation.pincode.PinCodeViewModel;

/**
 * Pin code
 */
public abstract class ActivityPinCodeBinding extends ViewDataBinding {

    /**
     * ActivityPinCodeBindingImpl stores the model in viewModel and flags a rebind.
     */
    public abstract void setViewModel(PinCodeViewModel viewModel);

    public PinCodeViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Null until setViewModel is called; getViewModel returns whatever was last stored.
     */
    protected PinCodeViewModel viewModel;

    public final NumberInputLayoutBinding inputPinCode;
    public final TextView pinError;
    public final TextView pinMessage;
    public final ImageView pinRoundImage0;
    public final ImageView pinRoundImage1;
    public final ImageView pinRoundImage2;
    public final ImageView pinRoundImage3;

    public final TextView pinTitle;
    public final LinearLayout roundContainer;

    /**
     * Views arrive already resolved from the layout, and the local field count sizes the base
     * class's slots for observed values.
     */
    protected ActivityPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, NumberInputLayoutBinding inputPinCode, TextView pinError, TextView pinMessage, ImageView pinRoundImage0, ImageView pinRoundImage1, ImageView pinRoundImage2, ImageView pinRoundImage3, TextView pinTitle, LinearLayout roundContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputPinCode = inputPinCode;
        this.pinError = pinError;
        this.pinMessage = pinMessage;
        this.pinRoundImage0 = pinRoundImage0;
        this.pinRoundImage1 = pinRoundImage1;
        this.pinRoundImage2 = pinRoundImage2;
        this.pinRoundImage3 = pinRoundImage3;
        this.pinTitle = pinTitle;
        this.roundContainer = roundContainer;
    }

    /**
     * Inflates activity_pin_code under root; the default component is fetched but not used, and
     * null is passed on as the component.
     */
    public static ActivityPinCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * This method receives LayoutInflater, root and attachToRoot parameters
     * like inflate(LayoutInflater, ViewGroup, boolean) and
     * a binding component
     */
    @Deprecated
    public static ActivityPinCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPinCodeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_pin_code, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add the root view
     * somewhere.
     */
    public static ActivityPinCodeBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * This method receives LayoutInflater
     * like inflate(LayoutInflater) and
     * a binding component
     */
    @Deprecated
    public static ActivityPinCodeBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityPinCodeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_pin_code, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityPinCodeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ActivityPinCodeBinding bind(View view, Object component) {
        return (ActivityPinCodeBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_pin_code);
    }
}
