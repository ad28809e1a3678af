/*
 * Fills one call history row from a CallHistoryItem and routes the row's clicks to a
 * CallHistoryViewModel. Each setter stores its variable, sets a bit in mDirtyFlags under
 * synchronized(this) and requests a rebind. executeBindings snapshots and clears those bits,
 * derives every displayed value from the item's call, payment, driving, surge, stopover and
 * places, and pushes the values to the views through binding adapters, skipping groups whose
 * inputs did not change. The listeners are built once in the constructor with numeric source ids
 * and read the current item and view model only when a click arrives.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.time.Instant;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.callback.ActionCallback;
import app.callback.ClickActionCallback;
import app.callhistory.CallBindingAdapters;
import app.callhistory.CallHistoryItem;
import app.callhistory.CallHistoryViewModel;
import app.config.AppConfig;
import app.model3.Call;
import app.model3.CallPayment;
import app.model3.Driver;
import app.model3.Driving;
import app.model3.SurgeFare;
import app.model3.WayPoint;
import app.resources.StringResourceIds;
import app.ride2.BindingIds;
import app.ride2.ViewIds;
import com.kakao.wheel.domain.model.LocationItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemCallHistoryBindingImpl extends ItemCallHistoryBinding implements ActionCallback.Listener, ClickActionCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are placed by mapBindings at the fixed slots
        // 31 to 33, after the tagged views in slots 0 to 30.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.payment_info_btn_wrapper, 31);
        sViewsWithIds.put(ViewIds.more_wrapper, 32);
        sViewsWithIds.put(ViewIds.more, 33);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Each callback carries a source id that the two dispatch methods below switch on: 1 delete, 2
     * payment info, 3 receipt, 4 rating, 5 phone call.
     */
    @NonNull
    private final ClickListener mCallbackShowReceipt;
    @NonNull
    private final ClickListener mCallbackDeleteHistory;
    @NonNull
    private final ClickListener mCallbackRating;
    @NonNull
    private final android.view.View.OnClickListener mCallbackPaymentInfo;
    @NonNull
    private final ClickListener mCallbackPhoneCall;

    public ItemCallHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 34 slots cover the root, the bound views and the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ItemCallHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because the row observes no LiveData or observable objects.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[27]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view. The three
        // id-only views were found by id and are skipped.
        this.adjustFare.setTag(null);
        this.adjustFareWrapper.setTag(null);
        this.btnShowReceipt.setTag(null);
        this.call.setTag(null);
        this.callDelim.setTag(null);
        this.cardName.setTag(null);
        this.deleteHistory.setTag(null);
        this.discountedFare.setTag(null);
        this.driverInfo.setTag(null);
        this.driverName.setTag(null);
        this.drivingFare.setTag(null);
        this.endName.setTag(null);
        this.endTime.setTag(null);
        this.fare.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notMember.setTag(null);
        this.paymentInfo.setTag(null);
        this.paymentInfoWrapper.setTag(null);
        this.rating.setTag(null);
        this.ratingDelim.setTag(null);
        this.spinner.setTag(null);
        this.startName.setTag(null);
        this.startTime.setTag(null);
        this.surgeFare.setTag(null);
        this.surgeFareWrapper.setTag(null);
        this.totalFare.setTag(null);
        this.tvDate.setTag(null);
        this.tvDistance.setTag(null);
        this.tvDrivingId.setTag(null);
        this.wayPoint.setTag(null);
        this.wayPointWrapper.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackShowReceipt = new ActionCallback(this, 3);
        mCallbackDeleteHistory = new ActionCallback(this, 1);
        mCallbackRating = new ActionCallback(this, 4);
        mCallbackPaymentInfo = new ClickActionCallback(this, 2);
        mCallbackPhoneCall = new ActionCallback(this, 5);
        // The five listeners above must exist before this call, because the full-rebind pass it
        // schedules attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the flags to the full-rebind bit alone. 0x10 passes all three masks
                // tested in executeBindings (0x13, 0x12 and 0x10), so every view is rewritten and
                // every listener is attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the library's variable id and returns false for any other id.
        if (BindingIds.wheelBuildConfig == variableId) {
            setWheelBuildConfig((AppConfig) variable);
        }
        else if (BindingIds.callHistory == variableId) {
            setCallHistory((CallHistoryItem) variable);
        }
        else if (BindingIds.tagViewPool == variableId) {
            setTagViewPool((androidx.recyclerview.widget.RecyclerView.RecycledViewPool) variable);
        }
        else if (BindingIds.viewModel == variableId) {
            setViewModel((CallHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWheelBuildConfig(@Nullable AppConfig WheelBuildConfig) {
        this.mWheelBuildConfig = WheelBuildConfig;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.wheelBuildConfig);
        super.requestRebind();
    }
    @Override
    public void setCallHistory(@Nullable CallHistoryItem CallHistory) {
        this.mCallHistory = CallHistory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.callHistory);
        super.requestRebind();
    }
    @Override
    public void setTagViewPool(@Nullable androidx.recyclerview.widget.RecyclerView.RecycledViewPool TagViewPool) {
        // Only stores the pool; it sets no dirty bit and requests no rebind.
        this.mTagViewPool = TagViewPool;
    }
    @Override
    public void setViewModel(@Nullable CallHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in none of the masks executeBindings tests, so a new view model changes
            // no view. It takes effect at the next click, when the callbacks read mViewModel.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is no field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock before any field is read, so a setter running
            // during this pass sets its bit again and schedules another pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        AppConfig wheelBuildConfig = mWheelBuildConfig;
        CallHistoryItem callHistory = mCallHistory;
        // Every derived value starts at null, false or 0. Those defaults reach the views whenever
        // the item, or the part of it a value comes from, is null.
        String callHistoryGetCardName = null;
        boolean callHistoryIsRecentHistory = false;
        boolean callHistoryShowRating = false;
        int callHistoryCallGetTotalFare = 0;
        boolean callHistoryIsOpened = false;
        Instant callHistoryDrivingEndAt = null;
        Instant callHistoryDrivingStartAt = null;
        int callHistoryPaymentAdjustFare = 0;
        int callHistoryPaymentFare = 0;
        int callHistoryDiscountedFare = 0;
        String callHistoryGetDate = null;
        String callHistoryOriginTitle = null;
        String callHistoryCallDestinationTitle = null;
        String callHistoryCallStopoverDisplayName = null;
        String tvDrivingIdText = null;
        Driving callHistoryDriving = null;
        Driver callHistoryCallDriver = null;
        boolean callHistoryShowSurge = false;
        boolean callHistoryHasAdjustFare = false;
        boolean callHistoryShowReceipt = false;
        boolean callHistoryHasDriver = false;
        boolean callHistoryIsNotMember = false;
        boolean callHistoryHasWayPoint = false;
        int callHistoryCallSurgeAmount = 0;

        // Runs when the build config (0x1), the item (0x2) or a full rebind (0x10) is pending. For
        // example, a config change alone gives 0x1 & 0x13 = 0x1, so recency and rating visibility
        // are recomputed while the 0x12 block below is skipped.
        if ((dirtyFlags & 0x13L) != 0) {
                // The flavor flag defaults to false without a config, and both the recency check
                // and the rating check take it as input.
                boolean wheelBuildConfigIsFlavorAlpha = false;

                if(wheelBuildConfig != null) {
                    wheelBuildConfigIsFlavorAlpha = wheelBuildConfig.isFlavorAlpha();
                }
                if(callHistory != null) {
                    callHistoryIsRecentHistory = callHistory.isRecentHistory(wheelBuildConfigIsFlavorAlpha);
                    callHistoryShowRating = callHistory.showRating(wheelBuildConfigIsFlavorAlpha);
                }

                // Needs an item change or a full rebind. Because 0x1 & 0x12 is 0, a config change
                // alone leaves these fare and text values untouched.
                if ((dirtyFlags & 0x12L) != 0) {
                    boolean callHistoryPaymentIsCanceled = false;
                    Call callHistoryCall = null;
                    if(callHistory != null) {
                        callHistoryShowSurge = callHistory.hasSurge();
                        callHistoryHasAdjustFare = callHistory.hasAdjustFare();
                        callHistoryGetCardName = callHistory.getCardName();
                        callHistoryPaymentIsCanceled = callHistory.isPaymentCanceled();
                        callHistoryCall = callHistory.getCall();
                        callHistoryGetDate = callHistory.getDate();
                        callHistoryIsOpened = callHistory.isOpened();
                    }
                    // With no item, the canceled flag stays false, so the receipt button is shown.
                    callHistoryShowReceipt = !callHistoryPaymentIsCanceled;

                    String callHistoryCallId = null;
                    CallPayment callHistoryCallPayment = null;
                    WayPoint callHistoryCallStopover = null;
                    SurgeFare callHistoryCallSurge = null;
                    LocationItem callHistoryCallOrigin = null;
                    LocationItem callHistoryCallDestination = null;
                    if(callHistoryCall != null) {
                        // All call-derived parts stay null or 0 when the item has no call.
                        callHistoryCallGetTotalFare = callHistoryCall.getTotalFare();
                        callHistoryCallId = callHistoryCall.getId();
                        callHistoryCallPayment = callHistoryCall.getPayment();
                        callHistoryHasWayPoint = callHistoryCall.hasWayPoint();
                        callHistoryCallStopover = callHistoryCall.getStopover();
                        callHistoryCallSurge = callHistoryCall.getSurge();
                        callHistoryDriving = callHistoryCall.getDriving();
                        callHistoryCallOrigin = callHistoryCall.getOrigin();
                        callHistoryCallDestination = callHistoryCall.getDestination();
                        callHistoryCallDriver = callHistoryCall.getDriver();
                    }

                    // Formatted every time this block runs; with no call, a null id is the format
                    // argument.
                    tvDrivingIdText = this.tvDrivingId.getResources().getString(StringResourceIds.call_history_driving_id, callHistoryCallId);
                    // Both flags come from the single driver reference. A missing call or driver
                    // gives not-member true and has-driver false.
                    callHistoryIsNotMember = (callHistoryCallDriver) == (null);
                    callHistoryHasDriver = (callHistoryCallDriver) != (null);

                    // The fare amounts stay 0 when the call has no payment.
                    int callHistoryPaymentDiscount = 0;
                    if(callHistoryCallPayment != null) {
                        callHistoryPaymentAdjustFare = callHistoryCallPayment.getAdjustFare();
                        callHistoryPaymentFare = callHistoryCallPayment.getFare();
                        callHistoryPaymentDiscount = callHistoryCallPayment.getDiscount();
                    }
                    // The stopover name, surge amount, start and end times and place titles each
                    // stay null or 0 when their part of the call is missing.
                    if(callHistoryCallStopover != null) {
                        callHistoryCallStopoverDisplayName = callHistoryCallStopover.getDisplayName();
                    }
                    if(callHistoryCallSurge != null) {
                        callHistoryCallSurgeAmount = callHistoryCallSurge.getAmount();
                    }
                    if(callHistoryDriving != null) {
                        callHistoryDrivingEndAt = callHistoryDriving.getEndAt();
                        callHistoryDrivingStartAt = callHistoryDriving.getStartAt();
                    }
                    if(callHistoryCallOrigin != null) {
                        callHistoryOriginTitle = callHistoryCallOrigin.getTitle();
                    }
                    if(callHistoryCallDestination != null) {
                        callHistoryCallDestinationTitle = callHistoryCallDestination.getTitle();
                    }
                    // the discount is shown as a negative amount
                    callHistoryDiscountedFare = -callHistoryPaymentDiscount;
                }
        }

        // Uses the same 0x12 condition as the inner block above, and any 0x12 bit also passes
        // 0x13, so these views receive only values that were just recomputed.
        if ((dirtyFlags & 0x12L) != 0) {
            CallBindingAdapters.fareText(this.adjustFare, callHistoryPaymentAdjustFare);
            BindingAdaptersKt.viewVisible(this.adjustFareWrapper, callHistoryHasAdjustFare);
            BindingAdaptersKt.viewVisible(this.btnShowReceipt, callHistoryShowReceipt);
            TextViewBindingAdapter.setText(this.cardName, callHistoryGetCardName);
            CallBindingAdapters.fareText(this.discountedFare, callHistoryDiscountedFare);
            BindingAdaptersKt.viewVisible(this.driverInfo, callHistoryHasDriver);
            CallBindingAdapters.driverName(this.driverName, callHistoryCallDriver);
            CallBindingAdapters.fareText(this.drivingFare, callHistoryPaymentFare);
            TextViewBindingAdapter.setText(this.endName, callHistoryCallDestinationTitle);
            CallBindingAdapters.callDrivingEndTime(this.endTime, callHistoryDrivingEndAt);
            CallBindingAdapters.fareText(this.fare, callHistoryCallGetTotalFare);
            BindingAdaptersKt.viewVisible(this.notMember, callHistoryIsNotMember);
            // paymentInfo visibility and the spinner both follow isOpened, keeping the detail area
            // and its indicator in step.
            BindingAdaptersKt.viewVisible(this.paymentInfo, callHistoryIsOpened);
            CallBindingAdapters.callHistorySpinner(this.spinner, callHistoryIsOpened);
            TextViewBindingAdapter.setText(this.startName, callHistoryOriginTitle);
            CallBindingAdapters.callDrivingStartTime(this.startTime, callHistoryDrivingStartAt);
            CallBindingAdapters.plusFareText(this.surgeFare, callHistoryCallSurgeAmount);
            BindingAdaptersKt.viewVisible(this.surgeFareWrapper, callHistoryShowSurge);
            CallBindingAdapters.fareText(this.totalFare, callHistoryCallGetTotalFare);
            TextViewBindingAdapter.setText(this.tvDate, callHistoryGetDate);
            // The adapter receives the whole Driving object, which is null when the call has none.
            CallBindingAdapters.callHistoryDistance(this.tvDistance, callHistoryDriving);
            TextViewBindingAdapter.setText(this.tvDrivingId, tvDrivingIdText);
            TextViewBindingAdapter.setText(this.wayPoint, callHistoryCallStopoverDisplayName);
            BindingAdaptersKt.viewVisible(this.wayPointWrapper, callHistoryHasWayPoint);
        }
        // Only a full rebind attaches listeners. The callbacks hold no row data, so item or view
        // model changes need no new listener.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdaptersKt.onClickFiltered(this.btnShowReceipt, mCallbackShowReceipt);
            BindingAdaptersKt.onClickFiltered(this.call, mCallbackPhoneCall);
            BindingAdaptersKt.onClickFiltered(this.deleteHistory, mCallbackDeleteHistory);
            // This wrapper gets a plain View.OnClickListener, while the other four clickable views
            // go through onClickFiltered.
            this.paymentInfoWrapper.setOnClickListener(mCallbackPaymentInfo);
            BindingAdaptersKt.onClickFiltered(this.rating, mCallbackRating);
        }
        // Runs on a config change, an item change or a full rebind. For example, an item change
        // gives 0x2 & 0x13 = 0x2, which refreshes call and rating visibility along with the fare
        // block.
        if ((dirtyFlags & 0x13L) != 0) {
            BindingAdaptersKt.viewVisible(this.call, callHistoryIsRecentHistory);
            BindingAdaptersKt.viewVisible(this.callDelim, callHistoryIsRecentHistory);
            BindingAdaptersKt.viewVisible(this.rating, callHistoryShowRating);
            BindingAdaptersKt.viewVisible(this.ratingDelim, callHistoryShowRating);
        }
    }
    @Override
    public final void _internalCallbackOnAction(int sourceId){
        switch(sourceId) {
            case 3: {

                CallHistoryItem callHistory = mCallHistory;
                CallHistoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    if (callHistory != null) {
                        viewModel.showPaymentInfoDetail(callHistory.getCall());
                    }
                }
                break;
            }
            case 1: {

                CallHistoryItem callHistory = mCallHistory;
                CallHistoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    if (callHistory != null) {
                        viewModel.deleteHistory(callHistory.getCall());
                    }
                }
                break;
            }
            case 4: {

                CallHistoryItem callHistory = mCallHistory;
                CallHistoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    if (callHistory != null) {
                        viewModel.rateCall(callHistory.getCall());
                    }
                }
                break;
            }
            case 5: {

                CallHistoryItem callHistory = mCallHistory;
                CallHistoryViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    if (callHistory != null) {
                        viewModel.onClickPhoneCall(callHistory.getCall());
                    }
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0){
                CallHistoryItem callHistory = mCallHistory;
                CallHistoryViewModel viewModel = mViewModel;
                boolean hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.showPaymentInfo(callHistory);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites this with 0x10
     * before any binding pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* dirty flags:
        0x1L: wheelBuildConfig
        0x2L: callHistory
        0x8L: viewModel
        0x10L: full rebind
    */
}
