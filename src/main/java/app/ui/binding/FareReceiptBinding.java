/*
 * Fills a fare receipt from four LiveData sources (card, driving, call and payment), an AppConfig
 * and a PaymentDetailViewModel, turning each into text or visibility on views. Some of those views
 * are held by CallHistoryReceiptBinding and some by the extra fields here. Setters and LiveData
 * change callbacks only OR a bit into dirtyFlags and request a rebind. executeBindings later takes
 * the bits, asks the view model for formatted strings, and writes only the views whose inputs
 * changed. The view model also supplies two more observed LiveData values (captureImage and
 * showTaxFare), the targets of the receipt capture callbacks, and the share and save actions.
 * Setters, change callbacks and executeBindings touch dirtyFlags only inside synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ClickHandler;
import app.config.AppConfig;
import app.model3.CardInfo;
import app.model3.Call;
import app.model3.Driving;
import app.model3.PaymentDetail;
import paymentdetail.CaptureFailedCallback;
import paymentdetail.CaptureFinishedCallback;
import paymentdetail.CaptureSuccessCallback;
import paymentdetail.PaymentDetailViewModel;
import app.receipt.ReceiptBindingAdapter;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import com.kakao.wheel.domain.model.LocationItem;

public class FareReceiptBinding extends CallHistoryReceiptBinding implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * buttonPanel is found by its view id and stored in slot 24 of the bindings array, which the
     * base class receives as its LinearLayoutCompat.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.buttonPanel, 24);
    }

    private final LinearLayout rootLayout;
    private final ClickListener shareClickListener;
    private final ClickListener saveClickListener;
    /**
     * These four labels and usedFareText are held only here. Their visibility follows the
     * showTaxFare value, and usedFareText also receives the used-fare string.
     */
    private final TextView fareLabelOne;
    private final TextView fareLabelTwo;
    private final TextView fareLabelThree;
    private final TextView fareLabelFour;
    private final TextView usedFareText;
    private CaptureSuccessListener captureSuccessCallback;
    private CaptureFailedListener captureFailedCallback;
    private CaptureFinishedListener captureFinishedCallback;
    /**
     * Pending-work bits are 0x1 card, 0x2 driving, 0x4 call, 0x8 payment, 0x10 captureImage, 0x20
     * showTaxFare, 0x40 config, 0x80 viewModel and 0x100 full rebind. The initial -1 sets every
     * bit until the constructor's invalidateAll replaces it with 0x100.
     */
    private long dirtyFlags = -1;
    /**
     * mapBindings fills a 25-slot array in which index 0 is the root LinearLayout and index 24 is
     * buttonPanel. The private constructor then hands out the slots by index.
     */
    public FareReceiptBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, viewsWithIds));
    }
    private FareReceiptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, ids 0 to 5 in onFieldChange. The slot order
        // here must match the base constructor's parameter order, or a view lands in the wrong
        // field or fails its cast.
        super(bindingComponent, root, 6
            , (LinearLayoutCompat) bindings[24]
            , (TextView) bindings[20]
            , (ScrollView) bindings[1]
            , (Button) bindings[23]
            , (Button) bindings[22]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[16]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fareLabelOne = (TextView) bindings[10];
        this.fareLabelOne.setTag(null);
        this.fareLabelTwo = (TextView) bindings[12];
        this.fareLabelTwo.setTag(null);
        this.fareLabelThree = (TextView) bindings[14];
        this.fareLabelThree.setTag(null);
        this.fareLabelFour = (TextView) bindings[8];
        this.fareLabelFour.setTag(null);
        this.usedFareText = (TextView) bindings[9];
        this.usedFareText.setTag(null);
        this.paymentIdTitle.setTag(null);
        this.receiptContent.setTag(null);
        this.save.setTag(null);
        this.share.setTag(null);
        this.tvCommissionSupplyPrice.setTag(null);
        this.tvCommissionSurtaxPrice.setTag(null);
        this.tvDestination.setTag(null);
        this.tvDiscountCharge.setTag(null);
        this.tvDriverName.setTag(null);
        this.tvDrivingDistance.setTag(null);
        this.tvDrivingTime.setTag(null);
        this.tvFareType.setTag(null);
        this.tvFinalCharge.setTag(null);
        this.tvOrigin.setTag(null);
        this.tvPaymentCharge.setTag(null);
        this.tvPaymentId.setTag(null);
        this.tvPaymentMethod.setTag(null);
        this.tvPaymentTime.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 are the cases in _internalCallbackOnAction: 1 leads to onClickShare
        // and 2 to onClickSave on whichever view model is current at click time.
        this.shareClickListener = new ClickHandler(this, 1);
        this.saveClickListener = new ClickHandler(this, 2);
        // Forces the first executeBindings to write every view, since every mask tested there
        // includes 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 alone already selects every branch of
                // executeBindings.
                dirtyFlags = 0x100L;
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
        if (BindingIds.card == variableId) {
            setCard((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BindingIds.driving == variableId) {
            setDriving((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BindingIds.call == variableId) {
            setCall((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BindingIds.payment == variableId) {
            setPayment((androidx.lifecycle.MutableLiveData) variable);
        }
        else if (BindingIds.config == variableId) {
            setConfig((AppConfig) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((PaymentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable androidx.lifecycle.MutableLiveData Card) {
        // Registration comes first: the new LiveData is observed under local id 0 and any previous
        // one is dropped, while null only drops it. The field is then stored, bit 0x1 is set and a
        // rebind is requested.
        updateLiveDataRegistration(0, Card);
        this.mCard = Card;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.card);
        super.requestRebind();
    }
    @Override
    public void setDriving(@Nullable androidx.lifecycle.MutableLiveData Driving) {
        // Bit 0x2 alone matches only the driving masks, so a driving change by itself rewrites
        // just tvDrivingDistance and tvDrivingTime.
        updateLiveDataRegistration(1, Driving);
        this.mDriving = Driving;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.driving);
        super.requestRebind();
    }
    @Override
    public void setCall(@Nullable androidx.lifecycle.MutableLiveData Call) {
        // The call value feeds origin, destination, fare type, driver name and payment method. Bit
        // 0x4 therefore refreshes tvOrigin, tvDestination, tvFareType, tvDriverName and
        // tvPaymentMethod.
        updateLiveDataRegistration(2, Call);
        this.mCall = Call;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.call);
        super.requestRebind();
    }
    @Override
    public void setPayment(@Nullable androidx.lifecycle.MutableLiveData Payment) {
        // Bit 0x8 matches only 0x188 and 0x108. The seven payment strings and the payment id views
        // are rewritten, and nothing else changes.
        updateLiveDataRegistration(3, Payment);
        this.mPayment = Payment;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.payment);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable AppConfig Config) {
        // Config is not LiveData, so nothing is registered. Bit 0x40 reaches only the call read
        // and getDriverName, the one view-model call that takes config.
        this.mConfig = Config;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingIds.config);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PaymentDetailViewModel viewModel) {
        // Bit 0x80 is in every mask except 0x104, 0x108 and the click-only 0x100 check. Origin,
        // destination and payment id come straight from LiveData values, while everything else
        // goes through the view model. A new view model also re-registers captureImage and
        // showTaxFare against its own LiveData.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCard((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeDriving((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeCall((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangePayment((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeCaptureImage((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5 :
                return onChangeShowTaxFare((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCard(androidx.lifecycle.MutableLiveData data, int fieldId) {
        // LiveData value changes arrive as BindingIds._all. Any other field id leaves the flags
        // alone and returns false, so no rebind follows.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDriving(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCall(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayment(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCaptureImage(androidx.lifecycle.MutableLiveData data, int fieldId) {
        // Bit 0x10 selects only the capture branch. A new captureImage value re-runs
        // ReceiptBindingAdapter.captureImage without touching any text.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowTaxFare(androidx.lifecycle.MutableLiveData data, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. A change that lands while views
        // are being written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All six inputs are copied to locals once, and the rest of the pass reads only these
        // copies.
        androidx.lifecycle.LiveData card = this.mCard;
        androidx.lifecycle.LiveData driving = this.mDriving;
        androidx.lifecycle.LiveData call = this.mCall;
        androidx.lifecycle.LiveData payment = this.mPayment;
        AppConfig config = this.mConfig;
        PaymentDetailViewModel viewModel = this.mViewModel;

        // Payment method needs both card and call, so 0x185 covers card, call, view model and full
        // rebind. For example, a card change gives 0x1 & 0x185 = 0x1, which is non-zero, so the
        // card value is read.
        long dirtyFlags_1 = dirtyFlags & 0x185L;
        CardInfo cardValue = dirtyFlags_1 != 0 && card != null ? (CardInfo) card.getValue() : null;
        long dirtyFlags_2 = dirtyFlags & 0x182L;
        Driving drivingValue = null;
        if (dirtyFlags_2 != 0 && driving != null) {
            drivingValue = (Driving) driving.getValue();
        }

        Call callValue = null;
        String tvDestName = null;
        String tvOriginName = null;
        // 0x1c5 is the union of the four masks that use the call (0x185, 0x184, 0x1c4 and 0x104).
        // The call is therefore read whenever any of those outputs will be recomputed.
        if ((dirtyFlags & 0x1c5L) != 0) {
            if (call != null) { callValue = (Call) call.getValue(); }
            // Names depend only on the call, so a view-model or config change leaves origin and
            // destination as they are. A null call, origin or destination yields a null name.
            if ((dirtyFlags & 0x104L) != 0) {
                LocationItem origin = null;
                LocationItem destination = null;
                if (callValue != null) {
                    origin = callValue.getOrigin();
                    destination = callValue.getDestination();
                }
                if (origin != null) { tvOriginName = origin.getName(); }
                if (destination != null) { tvDestName = destination.getName(); }
            }
        }

        long dirtyFlags_3 = dirtyFlags & 0x188L;
        boolean showTaxFareValue = false;
        PaymentDetail paymentValue = null;
        String payApproveNo = null;
        boolean hasPayApproveNo = false;
        if (dirtyFlags_3 != 0) {
            if (payment != null) { paymentValue = (PaymentDetail) payment.getValue(); }
            // The payment id depends only on the payment value, and hasPayApproveNo is true
            // exactly when getPayApproveNo returned non-null.
            if ((dirtyFlags & 0x108L) != 0) {
                if (paymentValue != null) { payApproveNo = paymentValue.getPayApproveNo(); }
                hasPayApproveNo = payApproveNo != null;
            }
        }

        long dirtyFlags_4 = dirtyFlags & 0x1c4L;
        String usedFare = null;
        String paymentMethod = null;
        boolean hideTaxFare = false;
        String drivingDistance = null;
        String driverName = null;
        String fareType = null;
        String finalCharge = null;
        String paymentCharge = null;
        String commisionSupplyPrice = null;
        String discountCharge = null;
        String commisionSurtaxPrice = null;
        String paymentTime = null;
        String drivingTime = null;
        Boolean captureImageValue = null;
        CaptureFinishedListener captureFinished = null;
        CaptureFailedListener captureFailed = null;
        CaptureSuccessListener captureSuccess = null;
        // 0x1ff covers every bit, so this block is skipped only when nothing is pending. Each
        // view-model string is computed only when the view model is non-null, and otherwise stays
        // null, which leaves its TextView empty.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x184L) != 0 && viewModel != null) {
                fareType = viewModel.getFareType(callValue);
            }
            if (dirtyFlags_3 != 0 && viewModel != null) {
                finalCharge = viewModel.getFinalCharge(paymentValue);
                paymentCharge = viewModel.getPaymentCharge(paymentValue);
                commisionSupplyPrice = viewModel.getCommisionSupplyPrice(paymentValue);
                discountCharge = viewModel.getDiscountCharge(paymentValue);
                commisionSurtaxPrice = viewModel.getCommisionSurtaxPrice(paymentValue);
                paymentTime = viewModel.getPaymentTime(paymentValue);
                usedFare = viewModel.getUsedFare(paymentValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                androidx.lifecycle.LiveData captureImage = null;
                if (viewModel != null) {
                    // listener objects are created once and reused on later bindings
                    CaptureSuccessListener successListener = this.captureSuccessCallback;
                    if (successListener == null) {
                        successListener = new CaptureSuccessListener();
                        this.captureSuccessCallback = successListener;
                    }
                    captureSuccess = successListener.setValue(viewModel);
                    captureImage = viewModel.getCaptureImage();
                    CaptureFailedListener failedListener = this.captureFailedCallback;
                    if (failedListener == null) {
                        failedListener = new CaptureFailedListener();
                        this.captureFailedCallback = failedListener;
                    }
                    captureFailed = failedListener.setValue(viewModel);
                    CaptureFinishedListener finishedListener = this.captureFinishedCallback;
                    if (finishedListener == null) {
                        finishedListener = new CaptureFinishedListener();
                        this.captureFinishedCallback = finishedListener;
                    }
                    captureFinished = finishedListener.setValue(viewModel);
                }
                // Registering under slot 4, or dropping the registration when the view model is
                // null, routes later captureImage changes to onChangeCaptureImage. This runs again
                // on each view-model change, so the observer follows the current view model.
                updateLiveDataRegistration(4, captureImage);
                if (captureImage != null) {
                    // captureImageValue stays a possibly null Boolean and is passed to
                    // ReceiptBindingAdapter.captureImage without unboxing.
                    captureImageValue = (Boolean) captureImage.getValue();
                }
            }
            if (dirtyFlags_4 != 0 && viewModel != null) {
                driverName = viewModel.getDriverName(callValue, config);
            }
            if (dirtyFlags_2 != 0 && viewModel != null) {
                drivingTime = viewModel.getDrivingTime(drivingValue);
                drivingDistance = viewModel.getDrivingDistance(drivingValue);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                androidx.lifecycle.LiveData showTaxFare = null;
                if (viewModel != null) {
                    showTaxFare = viewModel.getShowTaxFare();
                }
                updateLiveDataRegistration(5, showTaxFare);
                // safeUnbox turns a missing LiveData or a null value into false. With no view
                // model, the tax views therefore get false, and fareLabelFour and usedFareText get
                // true.
                showTaxFareValue = ViewDataBinding.safeUnbox(showTaxFare != null ? (Boolean) showTaxFare.getValue() : null);
                hideTaxFare = ViewDataBinding.safeUnbox(!showTaxFareValue);
            }
            if (dirtyFlags_1 != 0 && viewModel != null) {
                paymentMethod = viewModel.getPaymentMethod(cardValue, callValue);
            }
        }

        // Each write block below tests the same mask as the value it writes, so a view is only set
        // in passes where that value was computed.
        if ((dirtyFlags & 0x1a0L) != 0) {
                BindingAdaptersKt.viewVisible(this.fareLabelOne, showTaxFareValue);
                BindingAdaptersKt.viewVisible(this.fareLabelTwo, showTaxFareValue);
                BindingAdaptersKt.viewVisible(this.fareLabelThree, showTaxFareValue);
                // fareLabelFour and usedFareText take the inverse of the flag given to the other
                // six views in this block.
                BindingAdaptersKt.viewVisible(this.fareLabelFour, hideTaxFare);
                BindingAdaptersKt.viewVisible(this.usedFareText, hideTaxFare);
                BindingAdaptersKt.viewVisible(this.tvCommissionSupplyPrice, showTaxFareValue);
                BindingAdaptersKt.viewVisible(this.tvCommissionSurtaxPrice, showTaxFareValue);
                BindingAdaptersKt.viewVisible(this.tvPaymentCharge, showTaxFareValue);
        }
        if (dirtyFlags_3 != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedFareText, usedFare);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommissionSupplyPrice, commisionSupplyPrice);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCommissionSurtaxPrice, commisionSurtaxPrice);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountCharge, discountCharge);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFinalCharge, finalCharge);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentCharge, paymentCharge);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentTime, paymentTime);
        }
        if ((dirtyFlags & 0x108L) != 0) {
                // paymentIdTitle and tvPaymentId share one flag, so they follow together. The id
                // text is written even when it is null.
                BindingAdaptersKt.viewVisible(this.paymentIdTitle, hasPayApproveNo);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentId, payApproveNo);
                BindingAdaptersKt.viewVisible(this.tvPaymentId, hasPayApproveNo);
        }
        if ((dirtyFlags & 0x190L) != 0) {
                ReceiptBindingAdapter.captureImage(this.receiptContent, captureImageValue, captureSuccess, captureFailed, captureFinished);
        }
        // The two listeners read the view model at click time, so they are attached only on a full
        // rebind, not on view-model changes.
        if ((dirtyFlags & 0x100L) != 0) {
                BindingAdaptersKt.onClickFiltered(this.save, saveClickListener);
                BindingAdaptersKt.onClickFiltered(this.share, shareClickListener);
        }
        if ((dirtyFlags & 0x104L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDestination, tvDestName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrigin, tvOriginName);
        }
        if (dirtyFlags_4 != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDriverName, driverName);
        }
        if (dirtyFlags_2 != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDrivingDistance, drivingDistance);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDrivingTime, drivingTime);
        }
        if ((dirtyFlags & 0x184L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFareType, fareType);
        }
        if (dirtyFlags_1 != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPaymentMethod, paymentMethod);
        }
    }
    // Listener Stub Implementations
    // callbacks implementations
    public static class CaptureSuccessListener implements CaptureSuccessCallback{
        private PaymentDetailViewModel value;
        /**
         * Returns null for a null view model, so the adapter gets no listener rather than one
         * forwarding to null. Otherwise it returns itself, letting executeBindings re-point and
         * fetch the listener in one call.
         */
        public CaptureSuccessListener setValue(PaymentDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCaptureReceiptSuccess(boolean sucessYn) {
            // Forwards the success flag to the view model last passed to setValue. The failed and
            // finished listeners below follow the same pattern.
            this.value.onCaptureReceiptSuccess(sucessYn);
        }
    }
    public static class CaptureFailedListener implements CaptureFailedCallback{
        private PaymentDetailViewModel value;
        public CaptureFailedListener setValue(PaymentDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCaptureReceiptFailed() {
            this.value.onCaptureReceiptFailed();
        }
    }
    public static class CaptureFinishedListener implements CaptureFinishedCallback{
        private PaymentDetailViewModel value;
        public CaptureFinishedListener setValue(PaymentDetailViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCaptureReceiptFinished() {
            this.value.onCaptureReceiptFinished();
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnAction(int sourceId) {
        // sourceId matches the ids given to the two ClickHandler instances in the constructor. The
        // view model is read at click time, so a null view model or an unknown id does nothing.
        switch(sourceId) {
            case 1: {
                PaymentDetailViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onClickShare();
                }
                break;
            }
            case 2: {
                PaymentDetailViewModel viewModel0 = this.mViewModel;
                if (viewModel0 != null) {
                    viewModel0.onClickSave();
                }
                break;
            }
        }
    }
}
