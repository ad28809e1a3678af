/*
 * Fills a payment history row from a PaymentHistory record and a PaymentHistoryViewModel. The
 * record supplies the raw values: transaction instant, requested amount, status and card name. The
 * view model turns them into the date, time and fare strings and the status text, background and
 * visibility. Setters mark bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and touches only the views whose masks they hit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import app.binding.BindingAdaptersKt;
import app.model3.PaymentHistory;
import app.ride2.BindingIds;
import paymenthistory.PaymentHistoryViewModel;

import java.time.Instant;

public class PaymentHistoryItemBindingImpl extends PaymentHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by ID; all six views in the bindings array are found through their
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Bit layout: 0x1 payment history, 0x4 view model, 0x8 full rebind from invalidateAll. Bit 0x2
     * is never set, because setTagViewPool marks nothing.
     */
    private long mDirtyFlags = -1L;

    public PaymentHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has six slots: slot 0 is the root LinearLayout, and slots 1 to 5 are the text
        // views passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PaymentHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.cardName.setTag(null);
        this.date.setTag(null);
        this.fare.setTag(null);
        // The root is kept in its own field only so its binding tag can be cleared.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.status.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.paymentHistory == variableId) {
            setPaymentHistory((app.model3.PaymentHistory) variable);
        } else if (BindingIds.tagViewPool == variableId) {
            setTagViewPool((RecycledViewPool) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((paymenthistory.PaymentHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setPaymentHistory(@Nullable PaymentHistory PaymentHistory) {
        this.mPaymentHistory = PaymentHistory;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.paymentHistory);
        super.requestRebind();
    }

    @Override
    public void setTagViewPool(@Nullable RecycledViewPool TagViewPool) {
        // Only stored. With no dirty bit and no rebind request, this never changes what the row
        // shows.
        this.mTagViewPool = TagViewPool;
    }

    @Override
    public void setViewModel(@Nullable PaymentHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapping the flags out under the lock lets a setter on another thread record its bit
            // for the next pass, instead of having it cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model3.PaymentHistory paymentHistory = mPaymentHistory;
        java.lang.String paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentDatePaymentHistoryGetTransactedAt = null;
        java.lang.String paymentHistoryCardName = null;
        java.lang.String paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentTimePaymentHistoryGetTransactedAt = null;
        app.model3.PaymentHistory.HistoryStatus paymentHistoryStatus = null;
        int paymentHistoryStatusPaymentHistoryViewModelGetStatusBackgroundPaymentHistoryStatus = 0;
        int paymentHistoryRequestAmount = 0;
        java.lang.String paymentHistoryStatusPaymentHistoryViewModelGetStatusTextPaymentHistoryStatus = null;
        boolean paymentHistoryStatusPaymentHistoryViewModelNeedShowStatusPaymentHistoryStatus = false;
        java.lang.String paymentHistoryRequestAmountPaymentHistoryViewModelFareFormatPaymentHistoryRequestAmount = null;
        Instant paymentHistoryGetTransactedAt = null;
        paymenthistory.PaymentHistoryViewModel viewModel = mViewModel;

        // 0xd covers a record change, a view model change or a full rebind, because every
        // formatted value needs both objects. With a null record the amount falls back to 0 and
        // the instant and status to null, and those values are still passed to the view model.
        if ((dirtyFlags & 0xdL) != 0) {

            // read paymentHistory.getTransactedAt()
            paymentHistoryGetTransactedAt = (paymentHistory) != (null) ? paymentHistory.getTransactedAt() : null;
            // read paymentHistory.requestAmount
            paymentHistoryRequestAmount = (paymentHistory) != (null) ? paymentHistory.getRequestAmount() : 0;
            // read paymentHistory.status
            paymentHistoryStatus = (paymentHistory) != (null) ? paymentHistory.getStatus() : null;

            // With no view model every formatted string stays null, the background resource stays
            // 0 and the status view is hidden.
            if (viewModel != null) {
                // read viewModel.getPaymentTime(paymentHistory.getTransactedAt())
                paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentTimePaymentHistoryGetTransactedAt = viewModel.getPaymentTime(paymentHistoryGetTransactedAt);
                // read viewModel.getPaymentDate(paymentHistory.getTransactedAt())
                paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentDatePaymentHistoryGetTransactedAt = viewModel.getPaymentDate(paymentHistoryGetTransactedAt);
                // read viewModel.fareFormat(paymentHistory.requestAmount)
                paymentHistoryRequestAmountPaymentHistoryViewModelFareFormatPaymentHistoryRequestAmount = viewModel.fareFormat(paymentHistoryRequestAmount);
                // read viewModel.getStatusBackground(paymentHistory.status)
                paymentHistoryStatusPaymentHistoryViewModelGetStatusBackgroundPaymentHistoryStatus = viewModel.getStatusBackground(paymentHistoryStatus);
                // read viewModel.getStatusText(paymentHistory.status)
                paymentHistoryStatusPaymentHistoryViewModelGetStatusTextPaymentHistoryStatus = viewModel.getStatusText(paymentHistoryStatus);
                // read viewModel.needShowStatus(paymentHistory.status)
                paymentHistoryStatusPaymentHistoryViewModelNeedShowStatusPaymentHistoryStatus = viewModel.needShowStatus(paymentHistoryStatus);
            }
            // The card name comes straight from the record, so it is read only for 0x9, a record
            // change or a full rebind. A view-model-only change (flags 0x4) gives 0x4 & 0x9 = 0
            // and skips it.
            if ((dirtyFlags & 0x9L) != 0) {
                if (paymentHistory != null) {
                    // read paymentHistory.cardName
                    paymentHistoryCardName = paymentHistory.getCardName();
                }
            }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.cardName, paymentHistoryCardName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.date, paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentDatePaymentHistoryGetTransactedAt);
            TextViewBindingAdapter.setText(this.fare, paymentHistoryRequestAmountPaymentHistoryViewModelFareFormatPaymentHistoryRequestAmount);
            // The status view gets three values derived from the same status (background resource,
            // text and visibility), always recomputed together.
            BindingAdaptersKt.backgroundRes(this.status, paymentHistoryStatusPaymentHistoryViewModelGetStatusBackgroundPaymentHistoryStatus);
            TextViewBindingAdapter.setText(this.status, paymentHistoryStatusPaymentHistoryViewModelGetStatusTextPaymentHistoryStatus);
            BindingAdaptersKt.viewVisible(this.status, paymentHistoryStatusPaymentHistoryViewModelNeedShowStatusPaymentHistoryStatus);
            TextViewBindingAdapter.setText(this.time, paymentHistoryGetTransactedAtPaymentHistoryViewModelGetPaymentTimePaymentHistoryGetTransactedAt);
        }
    }

}
