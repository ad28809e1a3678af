/*
 * Keeps the unpaid-payment screen's card name text and two click handlers in step with an
 * UnpaidViewModel, using a three-bit dirty mask: 0x1 card name LiveData changed, 0x2 view model
 * set, 0x4 full invalidation. setViewModel and the LiveData callback set bits and request a
 * rebind. executeBindings takes and clears the mask and re-reads the card name. When the view
 * model is new or everything is invalid, it also points two reusable listener objects at the
 * current view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.ride2.BindingIds;
import app.main.UnpaidViewModel;

public class PaymentRepayBindingImpl extends UnpaidBinding {
    /**
     * Both are null, so mapBindings handles no includes and collects only the four bound views.
     */
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_INT_ARRAY;

    static {
        INCLUDES = null;
        SPARSE_INT_ARRAY = null;
    }

    private long dirtyFlags;
    
    private final RelativeLayout rootLayout;
    
    /**
     * Each listener is created on the first pass that has a non-null view model and is reused
     * afterwards; only its target view model is swapped.
     */
    private PayUnpaidListener payUnpaidListener;
    
    private UnpaidMenuListener unpaidMenuListener;

    public PaymentRepayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 of the four-slot array is the root RelativeLayout, which the base class does not
        // hold, so it is kept here. Slots 1 to 3 go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_INT_ARRAY));
    }
    private PaymentRepayBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The local field count is 1 because only the cardName LiveData is observed, in slot 0.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            );
        this.dirtyFlags = -1L;
        this.cardName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.paymentRepay.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Leaves only 0x4 set, which falls inside both masks executeBindings tests (0x7 and 0x6),
        // so the first pass runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((UnpaidViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private boolean onChangeCardName(MutableLiveData CardName, int fieldId) {
        // Reacts only to the whole-object id and marks 0x1. That bit reaches the text update
        // through the 0x7 mask but not the listener block.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCardName((MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cardNameGetValue = null;
        PayUnpaidListener viewModelPayUnpaidListener = null;
        UnpaidMenuListener viewModelUnpaidMenuListener = null;
        UnpaidViewModel viewModel = this.viewModel;

        // Any of the three bits refreshes the card name. The listener block also needs 0x2 or 0x4
        // and a non-null view model.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onClickPayUnpaid
                if (this.payUnpaidListener == null) {
                    this.payUnpaidListener = new PayUnpaidListener();
                }
                // setValue returns the listener itself for a non-null view model, so these locals
                // are non-null only when this branch runs.
                viewModelPayUnpaidListener = this.payUnpaidListener.setValue(viewModel);
                // read viewModel::onClickUnpaidMenu
                if (this.unpaidMenuListener == null) {
                    this.unpaidMenuListener = new UnpaidMenuListener();
                }
                viewModelUnpaidMenuListener = this.unpaidMenuListener.setValue(viewModel);
            }
            LiveData cardName = null;
            if (viewModel != null) {
                // read viewModel.cardName
                cardName = viewModel.getCardName();
            }
            // Re-registering on each pass keeps slot 0 observing the current view model's
            // cardName, or clears the slot when there is none.
            updateLiveDataRegistration(0, cardName);


                if (cardName != null) {
                    // read viewModel.cardName.value
                    cardNameGetValue = (String) cardName.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A missing view model, LiveData or value sets the text to null.
            TextViewBindingAdapter.setText(this.cardName, cardNameGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.paymentRepay, viewModelPayUnpaidListener);
            BindingAdaptersKt.onClickFiltered(this.toolbar, viewModelUnpaidMenuListener);
        }
    }
    public static class PayUnpaidListener implements ClickListener{
        private UnpaidViewModel value;
        @Override
        public void onAction() {
            // value is filled by setValue before this listener is attached, and executeBindings
            // attaches it only after setValue was given a non-null view model.
            this.value.onClickPayUnpaid();        }
        public PayUnpaidListener setValue(UnpaidViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller pass no listener instead of one
            // whose target is null.
            return value == null ? null : this;        }
    }
    public static class UnpaidMenuListener implements ClickListener{
        private UnpaidViewModel value;
        @Override
        public void onAction() {
            this.value.onClickUnpaidMenu();        }
        public UnpaidMenuListener setValue(UnpaidViewModel value) {
            this.value = value;
            return value == null ? null : this;        }
    }
        @Override
        public void setViewModel(@Nullable UnpaidViewModel ViewModel) {
            // Sets only 0x2. The card name is re-read as well, because 0x2 lies inside the 0x7
            // mask.
            this.viewModel = ViewModel;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(BindingIds.viewModel);
            super.requestRebind();
        }
}
