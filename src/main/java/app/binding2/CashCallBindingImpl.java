/*
 * Binds a CallViewModel to a small layout with a confirm button, a badge image and a title,
 * picking cash or card artwork and text from the view model's isCashCall LiveData. Each change is
 * recorded as a bit in dirtyFlags: 0x1 when the observed LiveData emits, 0x2 when setViewModel
 * runs, and 0x4 from invalidateAll. requestRebind schedules executeBindings, which takes and
 * clears those bits under the object lock and then refreshes only the views whose inputs changed.
 * The LiveData is watched through local field slot 0, so its updates come back through
 * onFieldChange.
 */
package app.binding2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.call.ui.BindingIds;
import app.resources.Drawables;
import app.resources.StringResourceIds;
import app.lordario.CallViewModel;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class CashCallBindingImpl extends CashCallBinding {

    // Views
    private final RelativeLayout cashCallLayout;
    private final ImageView badgeImage;
    private final TextView callTitle;
    // Listener instances
    private CashCallConfirmListener confirmListener;
    // Dirty flag
    private long dirtyFlags = -1L;

    /**
     * Looks up the four tagged views under view into an array: index 0 is the root layout, 1 the
     * confirm button, 2 the badge and 3 the title, as the private constructor reads them.
     */
    public CashCallBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private CashCallBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the isCashCall LiveData, is
        // used.
        super(bindingComponent, view, 1, (Button) bindings[1]);

        // The tags were only needed to locate views in mapBindings, so each one is cleared after
        // its view is taken.
        confirm.setTag(null);
        cashCallLayout = (RelativeLayout) bindings[0];
        cashCallLayout.setTag(null);
        badgeImage = (ImageView) bindings[2];
        badgeImage.setTag(null);
        callTitle = (TextView) bindings[3];
        callTitle.setTag(null);

        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(view);
        // Replaces the -1 start value with the full-refresh bit, so the first executeBindings
        // fills every view.
        invalidateAll();
    }

    /**
     * Both are null, so mapBindings finds views by their tags alone, with no included layouts and
     * no id-only lookups.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;


    // LiveData Listener
    private boolean onCashCallChanged(MutableLiveData param1, int fieldId) {
        // Only a whole-value change (_all) marks bit 0x1; any other field id is reported as
        // unhandled.
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means bits set while this pass runs are
            // kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        CallViewModel viewModel = this.viewModel;
        CashCallConfirmListener viewModel1 = null;
        LiveData isCashCall = null;
        boolean boolean_isCashCall = false;
        String callTitleResources_string_receipt_cash_call_title = null;
        Drawable bandroid = null;

        // 0x7 covers all three sources, so any set bit recomputes the title and the badge.
        if ((dirtyFlags & 0x7L) != 0) {
            // The click listener depends only on the view model, so it is rebuilt on 0x2 (new view
            // model) or 0x4 (invalidate), not when only the LiveData changes.
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    if (confirmListener == null) {
                        // One listener instance is reused; setValue only swaps the view model it
                        // forwards to.
                        confirmListener = new CashCallConfirmListener();
                    }
                    viewModel1 = confirmListener.setValue(viewModel);
                }
            }
            if (viewModel != null) {
                isCashCall = viewModel.isCashCall();
            }
            // Puts isCashCall in slot 0 in place of whatever LiveData was observed there before;
            // null stops the observation.
            updateLiveDataRegistration(0, isCashCall);

            // A null view model, a null LiveData or a null value all unbox to false, which gives
            // the card title and the credit drawable. Example: a value of true gives
            // receipt_cash_call_title and badge_cash.
            boolean_isCashCall = ViewDataBinding.safeUnbox(isCashCall != null ? (Boolean) isCashCall.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (boolean_isCashCall) {
                    dirtyFlags |= 0x50L;
                } else {
                    dirtyFlags |= 0x28L;
                }
            }
            callTitleResources_string_receipt_cash_call_title = callTitle.getResources().getString(boolean_isCashCall ? StringResourceIds.receipt_cash_call_title : StringResourceIds.receipt_card_call_title);
            Context badgeContext = badgeImage.getContext();

            bandroid = AppCompatResources.getDrawable(badgeContext, boolean_isCashCall ? Drawables.badge_cash : Drawables.credit);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // viewModel1 stays null when no view model is set.
            BindingAdaptersKt.onClickFiltered(this.confirm, viewModel1);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeImage, bandroid);
            TextViewBindingAdapter.setText(this.callTitle, callTitleResources_string_receipt_cash_call_title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so every pending bit, the initial -1 included, is
            // replaced by the single full-refresh bit.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object viewModel) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false to tell the caller it was
        // not handled here.
        if (BindingIds.viewModel == variableId) {
            setViewModel((CallViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CallViewModel viewModel) {
        // The field is written before the flag is raised, so the scheduled pass reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of the viewModel property, then schedules a rebind.
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onCashCallChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    // Listener Stub Implementations

    public static class CashCallConfirmListener implements ClickListener {

        /**
         * Click target, replaced on each setValue call.
         */
        private CallViewModel callViewModel;

        @Override
        public void onAction() {
            // Forwards the confirm click to the view model stored by the last setValue.
            callViewModel.onClickConfirm();
        }

        public CashCallConfirmListener setValue(CallViewModel callViewModel) {
            this.callViewModel = callViewModel;
            // Returning null for a null model lets the caller clear the click handler with a
            // single value.
            return (callViewModel == null) ? null : this;
        }
    }
}
