/*
 * Implements the riding screen binding, keeping its views in step with a RidingViewModel and six
 * of its LiveData values. Each change source sets one bit in mDirtyFlags: onFieldChange sets one
 * for each LiveData and one for the meter binding, setViewModel sets one for a new model, and
 * invalidateAll sets one for a full refresh. executeBindings swaps the flags to zero under the
 * lock and re-registers and reads only the sources whose bit, or a model or refresh bit, is set.
 * It then writes each view group under the same masks and finally runs the nested meter binding.
 * Four cached listener objects route toolbar and button actions to the current model.
 */
package app.ui.binding2;

import kotlin.Unit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdaptersKt;
import app.model3.Call;
import app.model3.CallDetail;
import app.model3.Driver;
import app.res.DataBindingIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.riding.RidingViewModel;
import app.riding.RidingViewsKt;

import com.kakao.wheel.presentation.driving.riding.MarqueeTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class FragmentRidingBindingImpl extends FragmentRidingBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sets up seventeen binding slots. The container in slot 6, which becomes fareWrapper,
    // includes the riding_meter layout, and that layout's binding lands in slot 15.
    sIncludes = new IncludedLayouts(17);
    sIncludes.setIncludes(6, 
            new String[] {"riding_meter"},
            new int[] {15},
            new int[] {LayoutIds.riding_meter});
    sViewsWithIds = new SparseIntArray();
    // toolbar_wrapper is found by its id into slot 16 instead of by a binding tag, which is why
    // its tag is never cleared in the constructor.
    sViewsWithIds.put(ViewIds.toolbar_wrapper, 16);
  }

  /**
   * Each listener field is created on the first pass that has a non-null model and then reused;
   * later passes only swap the model it forwards to.
   */
  private ReportClickListener ReportClickListenerImpl;

  private EmergencyClickListener EmergencyClickListenerImpl;

  private PaymentInfoClickListener PaymentInfoClickListenerImpl;

  private SendSafeMessageListener SendSafeMessageListenerImpl;

  /**
   * Bits are 1 call detail, 2 estimated fare, 4 its visibility, 8 base fare text, 16 meter
   * binding, 32 estimate wrapper visibility, 64 discounted fare, 128 view model and 256 full
   * refresh. The starting value of -1 has every bit set until the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout mRootLayout;

  public FragmentRidingBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Slot 0 is the root, slots 1 to 14 are tagged views, slot 15 is the included meter binding
    // and slot 16 is the toolbar wrapper found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentRidingBindingImpl(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final Object[] bindings) {
    // Reserves seven local field ids, 0 to 6, which onFieldChange maps to dirty bits 1 through 64.
    super(bindingComponent, root, 7, (TextView) bindings[5], (LinearLayout) bindings[13], (TextView) bindings[4], (TextView) bindings[3], (CircleImageView) bindings[2], (TextView) bindings[12], (TextView) bindings[11], (LinearLayout) bindings[8], (LinearLayout) bindings[10], (LinearLayout) bindings[6], (TextView) bindings[9], (LinearLayout) bindings[14], (RidingMeterBinding) bindings[15], (MarqueeTextView) bindings[7], (Toolbar) bindings[1], (FrameLayout) bindings[16]);
    this.baseFare.setTag(null);
    this.btnSendInfo.setTag(null);
    this.currentFare.setTag(null);
    this.driverDrivingTv.setTag(null);
    this.driverImage.setTag(null);
    this.estimatedDiscountedFare.setTag(null);
    this.estimatedFare.setTag(null);
    this.estimatedWrapper.setTag(null);
    this.fareContent.setTag(null);
    this.fareWrapper.setTag(null);
    this.mRootLayout = (LinearLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.payFare.setTag(null);
    this.reportIssueButton.setTag(null);
    // Registers the meter as a binding contained in this one, so that its updates are driven
    // through this binding's passes.
    setContainedBinding(this.ridingMeter);
    this.tip.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all pending bits with 256. Every mask in executeBindings includes 256, so a full
      // refresh rewrites each view group, including the strike-through that nothing else applies.
      mDirtyFlags = 256L;
    }
    // The meter keeps its own separate dirty flags, so it has to be invalidated as well.
    ridingMeter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the meter also counts, because executeBindings always runs the meter's
    // bindings at its end.
    if (ridingMeter.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    if (DataBindingIds.viewModel == variableId) {
      setViewModel((RidingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final RidingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 128 is in every mask except the strike-through one (256 alone), so a new model
      // re-reads every LiveData and rewrites every other view group.
      mDirtyFlags |= 128;
    }
    notifyPropertyChanged(DataBindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the meter's LiveData are observed with the same owner as this binding's.
    ridingMeter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // Ids 0 to 3, 5 and 6 are the indices passed to updateLiveDataRegistration in executeBindings;
    // returning true tells ViewDataBinding to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeCallDetail((MutableLiveData) object, fieldId);
      case 1 :
        return onChangeEstimatedFare((MutableLiveData) object, fieldId);
      case 2 :
        return onChangeEstimatedFareVisible((MutableLiveData) object, fieldId);
      case 3 :
        return onChangeBaseFareText((MutableLiveData) object, fieldId);
      case 4 :
        return onChangeRidingMeter((RidingMeterBinding) object, fieldId);
      case 5 :
        return onChangeEstimatedWrapperVisible((MutableLiveData) object, fieldId);
      case 6 :
        return onChangeDiscountedFare((MutableLiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeCallDetail(final MutableLiveData ViewModelCallDetail,
      final int fieldId) {
    // Only the whole-value id _all sets bit 1; any other field id returns false and schedules
    // nothing.
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEstimatedFare(final MutableLiveData ViewModelEstimatedFare,
      final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEstimatedFareVisible(final MutableLiveData ViewModelEstimatedFareVisible,
      final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBaseFareText(final MutableLiveData ViewModelBaseFareText,
      final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 8;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRidingMeter(final RidingMeterBinding RidingMeter, final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        // No mask in executeBindings tests bit 16 alone, so this bit by itself causes no reads
        // here; the meter still rebinds through executeBindingsOn at the end of each pass.
        mDirtyFlags |= 16;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeEstimatedWrapperVisible(
      final MutableLiveData ViewModelEstimatedWrapperVisible, final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 32;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDiscountedFare(final MutableLiveData ViewModelDiscountedFare,
      final int fieldId) {
    if (fieldId == DataBindingIds._all) {
      synchronized (this) {
        mDirtyFlags |= 64;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and clearing the flags in one locked step means that changes arriving during the
      // pass set fresh bits and trigger another pass, so they aren't lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String baseFareText = null;
    String tipText = null;
    String estimatedFare = null;
    CallDetail vmGetCallDetail = null;
    boolean currentFixedFare = false;
    String payFareTitle = null;
    String estimatedDiscountedFareText = null;
    String currentFareTitle = null;
    Call vmGetCallDetailCall = null;
    boolean estimatedWrapperVisible = false;
    String driverNameValue = null;
    EmergencyClickListener toolbarEmergency = null;
    PaymentInfoClickListener toolbarPayment = null;
    boolean estimatedFareVisible = false;
    SendSafeMessageListener sendSafeMessage = null;
    RidingViewModel viewModel = mViewModel;
    ReportClickListener reportClick = null;
    Driver vmGetCallDetailCallDriver = null;

    // 495 is every bit except 16, so a pass flagged only by the meter skips all reads here.
    if ((dirtyFlags & 495) != 0) {

      // 384 is the model bit plus the refresh bit, so plain model properties and the listeners are
      // re-read only when the model changes, never when a single LiveData fires.
      if ((dirtyFlags & 384) != 0) {

        // With a null model every local here keeps its default, so the text views are cleared, the
        // fare content orientation gets false and every click handler is null.
        if (viewModel != null) {
          // read viewModel.tipText
          tipText = viewModel.getTipText();
          // read viewModel.fixedFare
          currentFixedFare = viewModel.isFixedFare();
          // read viewModel.payFareTitle
          payFareTitle = viewModel.getPayFareTitle();
          // read viewModel::onClickReport
          reportClick = (ReportClickListenerImpl == null) ? (ReportClickListenerImpl = new ReportClickListener()).setValue(viewModel) : ReportClickListenerImpl.setValue(viewModel);
          // read viewModel.currentFareTitle
          currentFareTitle = viewModel.getCurrentFareTitle();
          // read viewModel.driverName
          driverNameValue = viewModel.getDriverName();
          // read viewModel::onClickEmergency
          toolbarEmergency = (EmergencyClickListenerImpl == null) ? (EmergencyClickListenerImpl = new EmergencyClickListener()).setValue(viewModel) : EmergencyClickListenerImpl.setValue(viewModel);
          // read viewModel::onClickPaymentInfo
          toolbarPayment = (PaymentInfoClickListenerImpl == null) ? (PaymentInfoClickListenerImpl = new PaymentInfoClickListener()).setValue(viewModel) : PaymentInfoClickListenerImpl.setValue(viewModel);
          // read viewModel::onClickSendSafeMessage
          sendSafeMessage = (SendSafeMessageListenerImpl == null) ? (SendSafeMessageListenerImpl = new SendSafeMessageListener()).setValue(viewModel) : SendSafeMessageListenerImpl.setValue(viewModel);
        }
      }

      // Each LiveData block runs when its own bit or either model bit is set; for example, 385 =
      // 256 + 128 + 1 for the call detail.
      if ((dirtyFlags & 385) != 0) {

          // read viewModel.getCallDetail()
          final LiveData<CallDetail> ViewModelCallDetail = (viewModel != null) ? viewModel.getCallDetail() : null;
          // Registering on every matching pass moves the observer for id 0 onto the current
          // model's LiveData, and registering null drops the old observer.
          updateLiveDataRegistration(0, ViewModelCallDetail);

          // read viewModel.getCallDetail().getValue()
          vmGetCallDetail = (ViewModelCallDetail != null) ? ViewModelCallDetail.getValue() : null;

          // read viewModel.getCallDetail().getValue().getCall()
          vmGetCallDetailCall = (vmGetCallDetail != null) ? vmGetCallDetail.getCall() : null;

          // read viewModel.getCallDetail().getValue().getCall().getDriver()
          vmGetCallDetailCallDriver = (vmGetCallDetailCall != null) ? vmGetCallDetailCall.getDriver() : null;
      }

      if ((dirtyFlags & 386) != 0) {

          // read viewModel.getEstimatedFare()
          final LiveData<String> ViewModelEstimatedFare = (viewModel != null) ? viewModel.getEstimatedFare() : null;
          updateLiveDataRegistration(1, ViewModelEstimatedFare);

          // read viewModel.getEstimatedFare().getValue()
          estimatedFare = (ViewModelEstimatedFare != null) ? ViewModelEstimatedFare.getValue() : null;
      }

      if ((dirtyFlags & 388) != 0) {

          // read viewModel.getEstimatedFareVisible()
          final LiveData<Boolean> ViewModelEstimatedFareVisible = (viewModel != null) ? viewModel.getEstimatedFareVisible() : null;
          updateLiveDataRegistration(2, ViewModelEstimatedFareVisible);

          // read safeUnbox(viewModel.getEstimatedFareVisible().getValue())
          final Boolean estimatedFareVisibleViewModelEstimatedFareVisibleGetValue = (ViewModelEstimatedFareVisible != null) ? ViewModelEstimatedFareVisible.getValue() : null;
          // safeUnbox turns a LiveData that has no value yet into false instead of throwing on a
          // null Boolean.
          estimatedFareVisible = ViewDataBinding.safeUnbox(estimatedFareVisibleViewModelEstimatedFareVisibleGetValue);
      }

      if ((dirtyFlags & 392) != 0) {

          // read viewModel.getBaseFareText()
          final LiveData<String> ViewModelBaseFareText = (viewModel != null) ? viewModel.getBaseFareText() : null;
          updateLiveDataRegistration(3, ViewModelBaseFareText);

          // read viewModel.getBaseFareText().getValue()
          baseFareText = (ViewModelBaseFareText != null) ? ViewModelBaseFareText.getValue() : null;
      }

      if ((dirtyFlags & 416) != 0) {

          // read viewModel.getEstimatedWrapperVisible()
          final LiveData<Boolean> ViewModelEstimatedWrapperVisible = (viewModel != null) ? viewModel.getEstimatedWrapperVisible() : null;
          updateLiveDataRegistration(5, ViewModelEstimatedWrapperVisible);

          // read safeUnbox(viewModel.getEstimatedWrapperVisible().getValue())
          final Boolean estimatedWrapperVisibleViewModelEstimatedWrapperVisibleGetValue = (ViewModelEstimatedWrapperVisible != null) ? ViewModelEstimatedWrapperVisible.getValue() : null;
          estimatedWrapperVisible = ViewDataBinding.safeUnbox(estimatedWrapperVisibleViewModelEstimatedWrapperVisibleGetValue);
      }

      if ((dirtyFlags & 448) != 0) {

          // read viewModel.getDiscountedFare()
          final LiveData<String> ViewModelDiscountedFare = (viewModel != null) ? viewModel.getDiscountedFare() : null;
          updateLiveDataRegistration(6, ViewModelDiscountedFare);

          // read viewModel.getDiscountedFare().getValue()
          estimatedDiscountedFareText = (ViewModelDiscountedFare != null) ? ViewModelDiscountedFare.getValue() : null;
      }
    }
    // The writes are grouped by mask so that only views tied to the fired bits are touched; for
    // example, a base fare change alone (8) matches only the masks 495 and 392, so only baseFare
    // is rewritten.
    if ((dirtyFlags & 392) != 0) {
      TextViewBindingAdapter.setText(this.baseFare, baseFareText);
    }
    if ((dirtyFlags & 384) != 0) {
      BindingAdaptersKt.onClickFiltered(this.btnSendInfo, sendSafeMessage);
      TextViewBindingAdapter.setText(this.currentFare, currentFareTitle);
      TextViewBindingAdapter.setText(this.driverDrivingTv, driverNameValue);
      RidingViewsKt.setFareContentOrientation(this.fareContent, currentFixedFare);
      TextViewBindingAdapter.setText(this.payFare, payFareTitle);
      BindingAdaptersKt.onClickFiltered(this.reportIssueButton, reportClick);
      // Passes the same model, which may be null, to the nested meter binding, so the meter always
      // follows this binding's model.
      this.ridingMeter.setViewModel(viewModel);
      TextViewBindingAdapter.setText(this.tip, tipText);
      // The payment and emergency actions reach the toolbar as Function0 callbacks, while the two
      // buttons take ClickListener objects.
      RidingViewsKt.initRidingToolbar(this.toolbar, toolbarPayment, toolbarEmergency);
    }
    if ((dirtyFlags & 385) != 0) {
      RidingViewsKt.loadDriverImage(this.driverImage, vmGetCallDetailCallDriver);
    }
    if ((dirtyFlags & 448) != 0) {
      TextViewBindingAdapter.setText(this.estimatedDiscountedFare, estimatedDiscountedFareText);
    }
    if ((dirtyFlags & 386) != 0) {
      TextViewBindingAdapter.setText(this.estimatedFare, estimatedFare);
    }
    if ((dirtyFlags & 388) != 0) {
      // estimatedFare gets its text from bit 2 and its visibility from bit 4, so either one can
      // update without the other.
      BindingAdaptersKt.viewVisible(this.estimatedFare, estimatedFareVisible);
    }
    if ((dirtyFlags & 256) != 0) {
      // The strike-through runs only on a full refresh (256), that is at construction or after
      // invalidateAll; a new model alone does not reapply it.
      RidingViewsKt.strikeThruText(this.estimatedFare, true);
    }
    if ((dirtyFlags & 416) != 0) {
      BindingAdaptersKt.viewVisible(this.estimatedWrapper, estimatedWrapperVisible);
    }
    // Runs the meter's own pending bindings after this binding's writes, on every pass, even when
    // the only bit set was 16.
    executeBindingsOn(ridingMeter);
  }

  public static class SendSafeMessageListener implements app.binding.ClickListener {
    private RidingViewModel value;
    @Override
    public void onAction() {
      // value is non-null whenever this listener has been handed out, because setValue returns
      // null instead of the listener for a null model.
      value.onClickSendSafeMessage();
    }
    public SendSafeMessageListener setValue(final RidingViewModel viewModel) {
      this.value = viewModel;
      return (viewModel == null) ? null : this;
    }
  }
  public static class ReportClickListener implements app.binding.ClickListener {
    private RidingViewModel value;
    @Override
    public void onAction() {
      value.onClickReport();
    }
    public ReportClickListener setValue(final RidingViewModel viewModel) {
      this.value = viewModel;
      return (viewModel == null) ? null : this;
    }
  }
  public static class EmergencyClickListener implements kotlin.jvm.functions.Function0 {
    private RidingViewModel value;
    @Override
    public Unit invoke() {
      // Calls the model and returns null as the Function0 result.
      value.onClickEmergency();return null;
    }
    public EmergencyClickListener setValue(final RidingViewModel viewModel) {
      this.value = viewModel;
      // Returning null for a null model gives the toolbar no emergency callback at all, rather
      // than one that holds a null target.
      return (viewModel == null) ? null : this;
    }
  }
  public static class PaymentInfoClickListener implements kotlin.jvm.functions.Function0 {
    private RidingViewModel value;
    @Override
    public Unit invoke() {
      value.onClickPaymentInfo();return null;
    }
    public PaymentInfoClickListener setValue(final RidingViewModel viewModel) {
      this.value = viewModel;
      return (viewModel == null) ? null : this;
    }
  }
}
