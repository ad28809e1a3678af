/*
 * Declares the abstract data-binding holder for one payment history row. It holds five TextViews,
 * for card name, date, fare, status and time, plus payment history, tag view pool and view model
 * variables. The concrete subclass implements each setter and writes the protected field its
 * getter returns. Every static inflate and bind overload resolves to ViewDataBinding's
 * inflateInternal or bind with the item_payment_history layout id. Where the caller passes no
 * component, DataBindingUtil's default component is filled in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.model3.PaymentHistory;
import app.ride2.LayoutIds;
import paymenthistory.PaymentHistoryViewModel;

public abstract class PaymentHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView cardName;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView fare;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView time;

    /**
     * The five views arrive already resolved by the subclass; _localFieldCount is handed to
     * ViewDataBinding unchanged.
     */
    protected PaymentHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
                                   , TextView cardName
                                   , TextView date
                                   , TextView fare
                                   , TextView status
                                   , TextView time
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardName = cardName;
        this.date = date;
        this.fare = fare;
        this.status = status;
        this.time = time;
    }

    public abstract void setPaymentHistory(@Nullable PaymentHistory PaymentHistory);
    @Nullable
    public PaymentHistory getPaymentHistory() {
        return mPaymentHistory;
    }

    /**
     * Null until setPaymentHistory runs; the subclass reads this field when it rebinds the row.
     */
    @Nullable
    protected PaymentHistory mPaymentHistory;
    public abstract void setTagViewPool(@Nullable RecycledViewPool TagViewPool);
    @Nullable
    public RecycledViewPool getTagViewPool() {
        return mTagViewPool;
    }

    /**
     * Kept only for reading back through getTagViewPool; no binding in this row uses it.
     */
    @Nullable
    protected RecycledViewPool mTagViewPool;
    public abstract void setViewModel(@Nullable PaymentHistoryViewModel ViewModel);
    @Nullable
    public PaymentHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    protected PaymentHistoryViewModel mViewModel;
    @NonNull
    public static PaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PaymentHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PaymentHistoryItemBinding>inflateInternal(inflater, LayoutIds.item_payment_history, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PaymentHistoryItemBinding>inflateInternal(inflater, LayoutIds.item_payment_history, null, false, component);
    }
    @NonNull
    @Deprecated
    public static PaymentHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PaymentHistoryItemBinding)bind(component, view, LayoutIds.item_payment_history);
    }
}
