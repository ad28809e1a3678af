/*
 * Declares the view references for the fixed-fare retry layout, including a FareInputEditText
 * entry field, a clear button and a call button, along with a FixedFareViewModel variable named
 * fareTypeVM. The constructor stores each supplied view once in a final public field. Static
 * helpers inflate fragment_retry_fare_type or wrap an already inflated view. The overloads without
 * a component pass null to deprecated counterparts, which hand the layout id to ViewDataBinding.
 * setFareTypeVM is abstract, so storing the model and scheduling updates happen in a subclass.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.call.ui.LayoutIds;
import app.fare.sheet.FixedFareViewModel;
import com.kakao.wheel.presentation.complete.legacy.FareInputEditText;

public abstract class FragmentRetryFareTypeBinding extends ViewDataBinding {

    // Views
    public final TextView appliedFixedFare;
    public final LinearLayout callButton;
    public final TextView callButtonTv;
    public final ImageButton clearFixedFare;
    public final LinearLayout fareWrapper;
    public final FareInputEditText fixedFare;
    public final LinearLayout fixedFareBox;
    public final TextView fixedFareHint;
    public final LinearLayout fixedFareWrapper;
    // Variables
    protected FixedFareViewModel fareTypeVM;

    /**
     * The views arrive already located by the subclass; localFieldCount tells the base class how
     * many observed fields to track.
     */
    protected FragmentRetryFareTypeBinding(Object bindingComponent, View root, int localFieldCount, TextView appliedFixedFare, LinearLayout callButton, TextView callButtonTv, ImageButton clearFixedFare, LinearLayout fareWrapper, FareInputEditText fixedFare, LinearLayout fixedFareBox, TextView fixedFareHint, LinearLayout fixedFareWrapper) {
        super(bindingComponent, root, localFieldCount);
        this.appliedFixedFare = appliedFixedFare;
        this.callButton = callButton;
        this.callButtonTv = callButtonTv;
        this.clearFixedFare = clearFixedFare;
        this.fareWrapper = fareWrapper;
        this.fixedFare = fixedFare;
        this.fixedFareBox = fixedFareBox;
        this.fixedFareHint = fixedFareHint;
        this.fixedFareWrapper = fixedFareWrapper;
    }

    /**
     * Returns the stored fareTypeVM field; it stays null until a subclass assigns it.
     */
    public FixedFareViewModel getFareTypeVM() {
        return fareTypeVM;
    }

    public abstract void setFareTypeVM(FixedFareViewModel fareTypeVM);

    /**
     * The short overload forwards with a null component, and the deprecated overload does the
     * actual inflation.
     */
    public static FragmentRetryFareTypeBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentRetryFareTypeBinding inflate(LayoutInflater inflater,
                                                       ViewGroup viewGroup, boolean attachToParent,
                                                       Object bindingComponent) {

        // The cast relies on fragment_retry_fare_type producing this binding type.
        return (FragmentRetryFareTypeBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragment_retry_fare_type, viewGroup, attachToParent,
                bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static FragmentRetryFareTypeBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentRetryFareTypeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentRetryFareTypeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_retry_fare_type, null, false, bindingComponent);
    }

    /**
     * Wraps an existing view inflated from this layout instead of inflating a new one.
     */
    public static FragmentRetryFareTypeBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentRetryFareTypeBinding bind(View view, Object bindingComponent) {
        // Passes the layout id so the binding matching that layout is created for view.
        return (FragmentRetryFareTypeBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_retry_fare_type);
    }

}
