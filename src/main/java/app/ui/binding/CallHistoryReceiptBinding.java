/*
 * Declares the abstract binding for the call-history receipt layout. It holds final references to
 * the layout's button panel, scroll area, buttons and text views. It also holds bindable slots for
 * call, card, driving and payment LiveData, an AppConfig and a PaymentDetailViewModel. Every
 * static inflate and bind overload resolves to the one layout id activity_call_history_receipt.
 * The overloads without a component argument pass DataBindingUtil's default component. Getters
 * return the stored fields, while each setter is abstract so a subclass can record dirty state and
 * rebind when a value changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.config.AppConfig;
import paymentdetail.PaymentDetailViewModel;

public abstract class CallHistoryReceiptBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayoutCompat buttonPanel;
    @NonNull
    public final TextView paymentIdTitle;
    @NonNull
    public final ScrollView receiptContent;
    @NonNull
    public final Button save;
    @NonNull
    public final Button share;
    @NonNull
    public final TextView tvCommissionSupplyPrice;
    @NonNull
    public final TextView tvCommissionSurtaxPrice;
    @NonNull
    public final TextView tvDestination;
    @NonNull
    public final TextView tvDiscountCharge;
    @NonNull
    public final TextView tvDriverName;
    @NonNull
    public final TextView tvDrivingDistance;
    @NonNull
    public final TextView tvDrivingTime;
    @NonNull
    public final TextView tvFareType;
    @NonNull
    public final TextView tvFinalCharge;
    @NonNull
    public final TextView tvOrigin;
    @NonNull
    public final TextView tvPaymentCharge;
    @NonNull
    public final TextView tvPaymentId;
    @NonNull
    public final TextView tvPaymentMethod;
    @NonNull
    public final TextView tvPaymentTime;
    @Bindable
    protected androidx.lifecycle.MutableLiveData mCall;
    @Bindable
    protected androidx.lifecycle.MutableLiveData mCard;
    /**
     * Config and the view model are held as plain references, unlike the four LiveData-typed
     * slots.
     */
    @Bindable
    protected AppConfig mConfig;
    @Bindable
    protected androidx.lifecycle.MutableLiveData mDriving;
    @Bindable
    protected androidx.lifecycle.MutableLiveData mPayment;
    @Bindable
    protected PaymentDetailViewModel mViewModel;

    /**
     * The views arrive already located by the subclass; _localFieldCount is how many LiveData
     * observer slots the subclass reserves.
     */
    protected CallHistoryReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull LinearLayoutCompat buttonPanel, @NonNull TextView paymentIdTitle,
        @NonNull ScrollView receiptContent, @NonNull Button save, @NonNull Button share,
        @NonNull TextView tvCommissionSupplyPrice, @NonNull TextView tvCommissionSurtaxPrice,
        @NonNull TextView tvDestination, @NonNull TextView tvDiscountCharge,
        @NonNull TextView tvDriverName, @NonNull TextView tvDrivingDistance,
        @NonNull TextView tvDrivingTime, @NonNull TextView tvFareType,
        @NonNull TextView tvFinalCharge, @NonNull TextView tvOrigin,
        @NonNull TextView tvPaymentCharge, @NonNull TextView tvPaymentId,
        @NonNull TextView tvPaymentMethod, @NonNull TextView tvPaymentTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonPanel = buttonPanel;
        this.paymentIdTitle = paymentIdTitle;
        this.receiptContent = receiptContent;
        this.save = save;
        this.share = share;
        this.tvCommissionSupplyPrice = tvCommissionSupplyPrice;
        this.tvCommissionSurtaxPrice = tvCommissionSurtaxPrice;
        this.tvDestination = tvDestination;
        this.tvDiscountCharge = tvDiscountCharge;
        this.tvDriverName = tvDriverName;
        this.tvDrivingDistance = tvDrivingDistance;
        this.tvDrivingTime = tvDrivingTime;
        this.tvFareType = tvFareType;
        this.tvFinalCharge = tvFinalCharge;
        this.tvOrigin = tvOrigin;
        this.tvPaymentCharge = tvPaymentCharge;
        this.tvPaymentId = tvPaymentId;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvPaymentTime = tvPaymentTime;
    }

    @NonNull
    public static CallHistoryReceiptBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot) {
        // Delegates to the component overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallHistoryReceiptBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the receipt layout into root and returns its binding; when
        // attachToRoot is true the inflated view is added to root, following LayoutInflater's
        // rules.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_history_receipt, root, attachToRoot, component);
    }

    @NonNull
    public static CallHistoryReceiptBinding inflate(LayoutInflater inflater) {
        // Same as the parent-less component overload, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CallHistoryReceiptBinding inflate(LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_call_history_receipt, null, false, component);
    }

    public static CallHistoryReceiptBinding bind(View view) {
        // Binds an already inflated receipt view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CallHistoryReceiptBinding bind(View view, Object component) {
        // The result of ViewDataBinding.bind is cast to this type, with the receipt layout id
        // given to identify the layout.
        return (CallHistoryReceiptBinding)ViewDataBinding.bind(component, view, LayoutIds.activity_call_history_receipt);
    }

    @Nullable
    public androidx.lifecycle.MutableLiveData getCall() {
        // Returns the last value passed to setCall, or null if none has been set.
        return mCall;
    }

    /**
     * Implementations are expected to store the value in mCall and request a rebind.
     */
    public abstract void setCall(@Nullable androidx.lifecycle.MutableLiveData call);

    @Nullable
    public androidx.lifecycle.MutableLiveData getCard() {
        return mCard;
    }

    public abstract void setCard(@Nullable androidx.lifecycle.MutableLiveData card);

    @Nullable
    public AppConfig getConfig() {
        return mConfig;
    }

    /**
     * Implementations store the config in mConfig.
     */
    public abstract void setConfig(@Nullable AppConfig config);

    @Nullable
    public androidx.lifecycle.MutableLiveData getDriving() {
        return mDriving;
    }

    public abstract void setDriving(@Nullable androidx.lifecycle.MutableLiveData driving);

    @Nullable
    public androidx.lifecycle.MutableLiveData getPayment() {
        return mPayment;
    }

    public abstract void setPayment(@Nullable androidx.lifecycle.MutableLiveData payment);

    @Nullable
    public PaymentDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations store the view model in mViewModel.
     */
    public abstract void setViewModel(@Nullable PaymentDetailViewModel viewModel);
}
