/*
 * Abstract data binding for the activity_payment_history layout. It exposes the layout's
 * RecyclerView and LinearLayout plus three bindable variables: an adapter, a MutableLiveData list
 * and a view model. The getters read protected fields, and the abstract setters leave storing and
 * rebinding to a concrete subclass. The bind and inflate overloads without a component argument
 * call DataBindingUtil.getDefaultComponent and discard the result. They then delegate to the
 * deprecated overloads with a null component, which pass the layout id to ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ride2.LayoutIds;
import paymenthistory.PaymentHistoryAdapter;
import paymenthistory.PaymentHistoryViewModel;

public abstract class ActivityPaymentHistoryBinding extends ViewDataBinding {

    public final RecyclerView historyList;

    public final LinearLayout noResultWrapper;

    protected PaymentHistoryAdapter paymentHistoryAdapter;

    /**
     * Declared without a type argument, so nothing here limits what the list holds.
     */
    protected MutableLiveData paymentHistoryList;

    protected PaymentHistoryViewModel viewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the two views are stored as the public
     * final fields.
     */
    protected ActivityPaymentHistoryBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, LinearLayout linearLayout) {
        super(bindingComponent, view, localFieldCount);
        this.historyList = recyclerView;
        this.noResultWrapper = linearLayout;
    }

    public static ActivityPaymentHistoryBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivityPaymentHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ActivityPaymentHistoryBinding bind(View view, Object bindingComponent) {
        // Passes the activity_payment_history layout id so ViewDataBinding can bind the given
        // view; the result is cast to this type.
        return (ActivityPaymentHistoryBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.activity_payment_history);
    }

    @Deprecated
    public static ActivityPaymentHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object bindingComponent) {
        // Parent and attach flag are forwarded unchanged, so attaching is left to
        // ViewDataBinding.inflateInternal.
        return (ActivityPaymentHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.activity_payment_history, viewGroup, attachToParent, bindingComponent);
    }

    public static ActivityPaymentHistoryBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    @Deprecated
    public static ActivityPaymentHistoryBinding inflate(LayoutInflater layoutInflater, Object bindingComponent) {
        // Delegates with a null parent and attach false, so the inflated root is never attached
        // here.
        return (ActivityPaymentHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.activity_payment_history, null, false, bindingComponent);
    }

    public PaymentHistoryAdapter getPaymentHistoryAdapter() {
        return this.paymentHistoryAdapter;
    }

    public MutableLiveData getPaymentHistoryList() {
        return this.paymentHistoryList;
    }

    public PaymentHistoryViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setPaymentHistoryAdapter(PaymentHistoryAdapter paymentHistoryAdapter);

    public abstract void setPaymentHistoryList(MutableLiveData paymentHistoryList);

    public abstract void setViewModel(PaymentHistoryViewModel paymentHistoryViewModel);
}
