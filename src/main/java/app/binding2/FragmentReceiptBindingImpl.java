/*
 * Fills the receipt screen from a ReceiptViewModel: fare, time, distance and card texts, the
 * coupon, surge and card sections' visibility, the confirm click, a cash or card badge and title,
 * and the origin and destination titles of the current Call. Two LiveData values are observed,
 * isCashCall in slot 0 and call in slot 1. dirtyFlags marks 0x1 for isCashCall, 0x2 for call, 0x4
 * for a new view model and 0x8 for invalidateAll. executeBindings takes and clears the bits under
 * the lock, then recomputes and writes three independent groups: plain view-model values, the
 * cash-dependent badge and title, and the location titles.
 */
package app.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.call.ui.BindingIds;
import app.model3.Call;
import app.resources.Drawables;
import app.resources.StringResourceIds;
import app.ride.receipt.ReceiptViewModel;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.kakao.wheel.domain.model.LocationItem;
import androidx.appcompat.content.res.AppCompatResources;

public class FragmentReceiptBindingImpl extends FragmentReceiptBinding {

    // Views
    private final RelativeLayout rootLayout;
    private final ImageView badgeImage;
    private final TextView callTitle;
    private final TextView cardNameText;
    private final LinearLayout cardWrapper;
    // Listener instances
    private ReceiptConfirmListener confirmListener;
    // Dirty flag
    private long dirtyFlags = -1L;

    /**
     * Maps eighteen tagged views; index 0 is the root layout, 1 and 2 the badge and title, 8 and 9
     * the card section and card name, and 17 the confirm button.
     */
    public FragmentReceiptBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, INCLUDES, VIEWS_WITH_IDS));
    }

    private FragmentReceiptBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two observed local fields: slot 0 for isCashCall and slot 1 for call. Array indexes
        // differ from parameter order; for example, confirm is 17 and startTimeText is 3.
        super(bindingComponent, view, 2, (Button) bindings[17], (LinearLayout) bindings[13], (TextView) bindings[14], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[12], (LinearLayout) bindings[11]);

        confirm.setTag(null);
        couponWrapper.setTag(null);
        discountFareText.setTag(null);
        distanceText.setTag(null);
        drivingFareText.setTag(null);
        endLocationText.setTag(null);
        endTimeText.setTag(null);
        finalFare.setTag(null);
        finalFareText.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // Views with no public field (root, badge, title, card section and card name) are kept
        // privately for this class's own updates.
        badgeImage = (ImageView) bindings[1];
        badgeImage.setTag(null);
        callTitle = (TextView) bindings[2];
        callTitle.setTag(null);
        cardWrapper = (LinearLayout) bindings[8];
        cardWrapper.setTag(null);
        cardNameText = (TextView) bindings[9];
        cardNameText.setTag(null);
        startLocationText.setTag(null);
        startTimeText.setTag(null);
        surgeFareText.setTag(null);
        surgeWrapper.setTag(null);

        setRootTag(view);
        // Replaces the -1 start value with 0x8, which every mask below includes, so the first pass
        // refreshes all three groups.
        invalidateAll();
    }

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;


    // LiveData Listener
    private boolean onCashCallChanged(MutableLiveData param1, int fieldId) {
        // Only a whole-value change marks 0x1, which redraws just the badge and title group (mask
        // 0xd).
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCallChanged(MutableLiveData param1, int fieldId) {
        // A new Call value marks 0x2, which redraws only the two location titles (mask 0xe).
        if (fieldId == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
            // Copying and zeroing under the lock keeps any bits raised during this pass for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReceiptViewModel viewModel = this.viewModel;
        String visibleViewModel_getDrivingFare = null;
        String receipt_cash_call_title = null;
        boolean boolean_isNotCashCall = false;
        String titleCall = null;
        String originTitle = null;
        LocationItem originCall = null;
        LocationItem destinationCall = null;
        String viewModel_getStartTime = null;
        String viewModel_getFinalFareTitle = null;
        String viewModel_getFinalFare = null;

        LiveData call = null;
        LiveData isCashCall = null;
        boolean boolean_isCashCall = false;
        Drawable bandroid_isCashCall = null;
        ReceiptConfirmListener receiptVm = null;

        boolean viewModel_getSurgeVisible = false;
        boolean viewModel_getCouponVisible = false;
        String viewModel_getEndTime = null;
        String viewModel_getSurgeFare = null;
        String viewModel_getCardName = null;
        String viewModel_getDistance = null;
        String viewModel_getDiscountFare = null;

        // 0xf means any source changed; nothing is computed when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
            // These getters are read only for a new view model or a full refresh (0xc). They are
            // not observed, so later changes inside the model appear only after setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    viewModel_getEndTime = viewModel.getEndTime();
                    viewModel_getSurgeFare = viewModel.getSurgeFare();
                    viewModel_getCardName = viewModel.getCardName();
                    viewModel_getDiscountFare = viewModel.getDiscountFare();
                    viewModel_getCouponVisible = viewModel.getCouponVisible();
                    viewModel_getDistance = viewModel.getDistance();
                    visibleViewModel_getDrivingFare = viewModel.getDrivingFare();
                    boolean_isNotCashCall = viewModel.isNotCashCall();
                    viewModel_getStartTime = viewModel.getStartTime();
                    viewModel_getFinalFare = viewModel.getFinalFare();
                    viewModel_getFinalFareTitle = viewModel.getFinalFareTitle();
                    viewModel_getSurgeVisible = viewModel.getSurgeVisible();
                    if (confirmListener == null) {
                        confirmListener = new ReceiptConfirmListener();
                    }
                    // One listener is reused; with a null view model receiptVm stays null.
                    receiptVm = confirmListener.setValue(viewModel);
                }
            }
            // 0xd means an isCashCall change, a new view model or a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    isCashCall = viewModel.isCashCall();
                }
                // Slot 0 now watches this LiveData; a null view model passes null and drops the
                // previous observation.
                updateLiveDataRegistration(0, isCashCall);

                // A null anywhere along the chain unboxes to false, so the credit drawable and
                // receipt_card_call_title are used.
                boolean_isCashCall = ViewDataBinding.safeUnbox(isCashCall != null ? (Boolean) isCashCall.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (boolean_isCashCall) {
                        dirtyFlags |= 0xa0L;
                    } else {
                        dirtyFlags |= 0x50L;
                    }
                }
                // Loaded through the badge's own context so the drawable is resolved with that
                // view's theme.
                bandroid_isCashCall = AppCompatResources.getDrawable(badgeImage.getContext(), boolean_isCashCall ? Drawables.badge_cash : Drawables.credit);
                receipt_cash_call_title = callTitle.getResources().getString(boolean_isCashCall ? StringResourceIds.receipt_cash_call_title : StringResourceIds.receipt_card_call_title);
            }
            // 0xe means a call change, a new view model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    call = viewModel.getCall();
                }
                updateLiveDataRegistration(1, call);

                // A missing model, LiveData or value leaves both locations null.
                Call call_getValue = call != null ? (Call) call.getValue() : null;

                if (call_getValue != null) {
                    originCall = call_getValue.getOrigin();
                    destinationCall = call_getValue.getDestination();
                }

                // Either end can be null on its own; its title then stays null and that text view
                // is given null.
                if (originCall != null) {
                    originTitle = originCall.getTitle();
                }

                if (destinationCall != null) {
                    titleCall = destinationCall.getTitle();
                }
            }
        }

        // Uses mask 0xc, the same one that guarded reading these values above, so nothing is
        // written from values that were not read.
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdaptersKt.onClickFiltered(this.confirm, receiptVm);
            // The coupon, card and surge sections are shown or hidden from booleans the view model
            // supplies.
            BindingAdaptersKt.viewVisible(this.couponWrapper, viewModel_getCouponVisible);
            TextViewBindingAdapter.setText(this.discountFareText, viewModel_getDiscountFare);
            TextViewBindingAdapter.setText(this.distanceText, viewModel_getDistance);
            TextViewBindingAdapter.setText(this.drivingFareText, visibleViewModel_getDrivingFare);

            TextViewBindingAdapter.setText(this.endTimeText, viewModel_getEndTime);

            TextViewBindingAdapter.setText(this.finalFare, viewModel_getFinalFareTitle);

            TextViewBindingAdapter.setText(this.finalFareText, viewModel_getFinalFare);

            // The card section follows isNotCashCall, a plain getter read once, not the observed
            // isCashCall LiveData.
            BindingAdaptersKt.viewVisible(this.cardWrapper, boolean_isNotCashCall);

            TextViewBindingAdapter.setText(this.cardNameText, viewModel_getCardName);

            TextViewBindingAdapter.setText(this.startTimeText, viewModel_getStartTime);

            TextViewBindingAdapter.setText(this.surgeFareText, viewModel_getSurgeFare);

            BindingAdaptersKt.viewVisible(this.surgeWrapper, viewModel_getSurgeVisible);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // The destination title goes to endLocationText and the origin title to
            // startLocationText.
            TextViewBindingAdapter.setText(this.endLocationText, titleCall);
            TextViewBindingAdapter.setText(this.startLocationText, originTitle);
        }

        if ((dirtyFlags & 0xdL) != 0) {

            // The badge and title are written together because both come from the same boolean.
            ImageViewBindingAdapter.setImageDrawable(badgeImage, bandroid_isCashCall);

            TextViewBindingAdapter.setText(callTitle, receipt_cash_call_title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending bits with the full-refresh bit before scheduling.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int localFieldId, Object viewModel) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BindingIds.viewModel == localFieldId) {
            setViewModel((ReceiptViewModel) viewModel);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ReceiptViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 is part of masks 0xc, 0xd and 0xe, so a new model refreshes all three groups
            // and re-registers both LiveData observations.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each observed slot to its own flag setter; unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onCashCallChanged((MutableLiveData) object, fieldId);
            case 1:
                return onCallChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    // Listener Stub Implementations

    public static class ReceiptConfirmListener implements
            ClickListener {

        /**
         * Click target, replaced on each setValue call.
         */
        private ReceiptViewModel receiptViewModel;

        @Override
        public void onAction() {
            // Forwards the confirm click to the model stored by the last setValue.
            receiptViewModel.onClickConfirm();
        }

        public ReceiptConfirmListener setValue(ReceiptViewModel receiptViewModel) {
            this.receiptViewModel = receiptViewModel;
            // A null model returns null, so the confirm button is given null rather than a
            // listener.
            return (receiptViewModel == null) ? null : this;
        }
    }
}
