/*
 * Declares the receipt screen's view references and its ReceiptViewModel variable, plus static
 * helpers that inflate or attach the fragment_receipt layout and return the binding. The public
 * view fields are final and set once in the constructor from views the subclass has located.
 * setViewModel is left to the subclass, while getViewModel just reads the protected field. Each
 * helper without a component argument passes null to a deprecated overload that takes an explicit
 * component.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.call.ui.LayoutIds;
import app.ride.receipt.ReceiptViewModel;

public abstract class FragmentReceiptBinding extends ViewDataBinding {

    // Views
    public final Button confirm;
    public final LinearLayout couponWrapper;
    public final TextView discountFareText;
    public final TextView distanceText;
    public final TextView drivingFareText;
    public final TextView endLocationText;
    public final TextView endTimeText;
    public final TextView finalFare;
    public final TextView finalFareText;
    public final TextView startLocationText;
    public final TextView startTimeText;
    public final TextView surgeFareText;
    public final LinearLayout surgeWrapper;
    // Variables
    protected ReceiptViewModel viewModel;

    /**
     * Subclasses pass the located views in this parameter order, plus the number of observed local
     * fields for the base class to track.
     */
    protected FragmentReceiptBinding(Object bindingComponent, View root, int localFieldCount, Button confirm, LinearLayout couponWrapper, TextView discountFareText, TextView distanceText, TextView drivingFareText, TextView endLocationText, TextView endTimeText, TextView finalFare, TextView finalFareText, TextView startLocationText, TextView startTimeText, TextView surgeFareText, LinearLayout surgeWrapper) {
        super(bindingComponent, root, localFieldCount);
        this.confirm = confirm;
        this.couponWrapper = couponWrapper;
        this.discountFareText = discountFareText;
        this.distanceText = distanceText;
        this.drivingFareText = drivingFareText;
        this.endLocationText = endLocationText;
        this.endTimeText = endTimeText;
        this.finalFare = finalFare;
        this.finalFareText = finalFareText;
        this.startLocationText = startLocationText;
        this.startTimeText = startTimeText;
        this.surgeFareText = surgeFareText;
        this.surgeWrapper = surgeWrapper;
    }

    /**
     * Returns the stored field; it stays null until a subclass assigns it.
     */
    public ReceiptViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(ReceiptViewModel viewModel);

    /**
     * attachToParent decides whether the inflated root is added to viewGroup.
     */
    public static FragmentReceiptBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static FragmentReceiptBinding inflate(LayoutInflater inflater,
                                                 ViewGroup viewGroup, boolean attachToParent,
                                                 Object bindingComponent) {

        // inflateInternal builds the binding registered for the layout id; the cast relies on
        // fragment_receipt producing this type.
        return (FragmentReceiptBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_receipt,
                viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static FragmentReceiptBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentReceiptBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentReceiptBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_receipt, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from fragment_receipt instead of inflating a new one.
     */
    public static FragmentReceiptBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static FragmentReceiptBinding bind(View view, Object bindingComponent) {
        // Passes the layout id so the binding class matching that layout is created for view.
        return (FragmentReceiptBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_receipt);
    }

}
