/*
 * Keeps the settings screen's 17 views in step with a SettingViewModel and a version string, using
 * a long bit set, dirtyFlags, to redraw only what changed. Setters and LiveData callbacks OR in
 * bits under the object's lock and request a rebind; executeBindings snapshots and clears the
 * bits, re-reads only the affected values and then writes them to the views. Four LiveData values
 * from the view model are watched through registration slots 0 to 3, and onFieldChange maps each
 * slot back to its bit. Thirteen lazily built listener objects forward row clicks to the view
 * model, while the version row's long click uses a ClickHandler whose callback,
 * _internalCallbackOnAction, calls showABTest.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdaptersKt;
import app.binding.ClickListener;
import app.ride2.BindingIds;
import app.settings.ImageBindings;
import app.settings.SettingViewModel;
import callback.ClickHandler;

public class SettingBinding extends ActivitySettingBinding implements ClickHandler.ActionCallback {

  /**
   * Both null: this layout has no included layouts and no extra views to look up by ID.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Given this binding as its ActionCallback and the id 1.
   */
  private final ClickListener versionLongClickListener;

  /**
   * Bits: 0x1 updateIconVisible, 0x2 logOutVisible, 0x4 bannerImageUrl, 0x8 noticeNewIconVisible
   * (LiveData slots 0 to 3), 0x10 version, 0x20 viewModel, 0x40 invalidate everything. Starts at
   * -1 (all bits set) and is reset to 0x40 by the constructor's invalidateAll. Always read and
   * written under synchronized(this).
   */
  private long dirtyFlags = -1;
  /**
   * Each listener is created on first use and then reused across passes; only its view model
   * reference is replaced through setValue.
   */
  private SettingBinding.CustomerCenterClickListener customerCenterListener;
  private SettingBinding.MyInfoClickListener myInfoListener;
  private SettingBinding.NoticeClickListener noticeListener;
  private SettingBinding.PaymentHistoryClickListener paymentHistoryListener;
  private SettingBinding.RecommendClickListener recommendListener;
  private SettingBinding.FrequentMessageClickListener frequentMessageListener;
  private SettingBinding.LogOutClickListener logOutListener;
  private SettingBinding.MyCarClickListener myCarListener;
  private SettingBinding.BannerClickListener bannerListener;
  private SettingBinding.VersionClickListener versionListener;
  private SettingBinding.PaymentInfoClickListener paymentInfoListener;
  private SettingBinding.MyCouponClickListener myCouponListener;
  private SettingBinding.CallHistoryClickListener callHistoryListener;

  public SettingBinding(DataBindingComponent bindingComponent, View root) {
    // 17 is the number of view slots mapBindings fills; indexes 0 to 16 are cast to their widget
    // types in the next constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
  }

  private SettingBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 is the local field count, matching the four LiveData slots used by executeBindings and
    // onFieldChange; the casts must follow the parent constructor's parameter order.
    super(bindingComponent, root, 4
        , (TextView) bindings[16]
        , (ImageView) bindings[11]
        , (NestedScrollView) bindings[0]
        , (ImageView) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[12]
        , (Button) bindings[8]
        , (Button) bindings[13]
        , (Button) bindings[7]
        , (Button) bindings[6]
        , (Button) bindings[4]
        , (LinearLayout) bindings[10]
        , (Button) bindings[3]
        , (Button) bindings[5]
        , (Button) bindings[9]
        , (LinearLayout) bindings[14]
        , (ImageView) bindings[15]
    );
    // Clears the tag on each mapped view once its reference is held; setRootTag then ties this
    // binding to the root view.
    currentVersion.setTag(null);
    noticeNewIcon.setTag(null);
    scrollView.setTag(null);
    settingBanner.setTag(null);
    settingCallHistory.setTag(null);
    settingCustomerCenter.setTag(null);
    settingFrequentMessage.setTag(null);
    settingLogOut.setTag(null);
    settingMyCar.setTag(null);
    settingMyCoupon.setTag(null);
    settingMyInfo.setTag(null);
    settingNotice.setTag(null);
    settingPaymentHistory.setTag(null);
    settingPaymentInfo.setTag(null);
    settingRecommend.setTag(null);
    settingVersion.setTag(null);
    updateIcon.setTag(null);
    setRootTag(root);
    // The id 1 is not inspected by _internalCallbackOnAction, which has only one action.
    versionLongClickListener = new ClickHandler(this, 1);
    // Schedules the first, full pass.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any set bit, including the initial full invalidate, counts as pending.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Values are gathered into these locals in a first phase and written to views only in the
    // second phase below.
    long dirtyFlags = 0;
    SettingBinding.CustomerCenterClickListener viewModelJavaLangObjectNullCustomerCenter = null;
    boolean viewModelUpdateIconVisibleGetValueSafeUnboxLocalUpdateIconVisibleGetValueViewModelGetUpdateIconVisibleJavaLangBooleanNull = false;
    SettingBinding.MyInfoClickListener viewModelJavaLangObjectNullMyInfo = null;
    SettingBinding.NoticeClickListener viewModelJavaLangObjectNullNotice = null;
    boolean localLogOutVisibleGetValueSafeUnboxLocalLogOutVisibleGetValueViewModelIsLogOutVisibleJavaLangBooleanNull = false;
    SettingBinding.FrequentMessageClickListener viewModelJavaLangObjectNullFreque = null;
    String localBannerImageUrlViewModelGetBannerImageUrl = null;
    SettingBinding.RecommendClickListener viewModelJavaLangObjectNullRecomme = null;
    SettingBinding.MyCarClickListener viewModelJavaLangObjectNullMyCar = null;
    boolean viewModelNoticeNewIconVisibleGetValueSafeUnboxLocalNoticeNewIconVisibleGetValueViewModelGetNoticeNewIconVisibleJavaLangBooleanNull = false;
    SettingBinding.PaymentHistoryClickListener viewModelJavaLangObjectNullPayment = null;
    SettingBinding.PaymentInfoClickListener viewModelJavaLangObjectNullPayment1 = null;
    SettingBinding.LogOutClickListener viewModelJavaLangObjectNullLogOut = null;
    LiveData localUpdateIconVisible = null;
    SettingBinding.VersionClickListener viewModelJavaLangObjectNullVersion = null;
    SettingBinding.MyCouponClickListener viewModelJavaLangObjectNullMyCoup = null;
    LiveData localBannerImageUrl = null;
    SettingBinding.BannerClickListener viewModelJavaLangObjectNullBanner = null;
    LiveData localLogOutVisible = null;
    SettingViewModel viewModel = null;
    String versionJavaLangObjectNullVersion = null;
    SettingBinding.CallHistoryClickListener viewModelJavaLangObjectNullCallH = null;
    LiveData localNoticeNewIconVisible = null;

    // Snapshot then clear under the lock: a change arriving while views are being written sets
    // fresh bits and is handled on the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Both fields are read outside the lock, so a pass uses whatever they hold at this moment.
    versionJavaLangObjectNullVersion = version;
    viewModel = this.viewModel;

    // 0x6f covers every bit that depends on the view model (0x1 to 0x8, 0x20, 0x40); a
    // version-only change (0x10) skips this whole phase.
    if ((dirtyFlags & 0x6fL) != 0) {

      // Listeners are rebuilt only when the view model changes or everything is invalidated; a
      // LiveData-only change such as 0x4 fails 0x60 and leaves them as they are.
      if ((dirtyFlags & 0x60L) != 0) {

        // With a null view model these locals stay null, and each row is later given null.
        if (viewModel != null) {
          // read viewModel::onClickCustomerCenter
          viewModelJavaLangObjectNullCustomerCenter = (((customerCenterListener == null)) ? (customerCenterListener = new SettingBinding.CustomerCenterClickListener()) : customerCenterListener).setValue(viewModel);
          // read viewModel::onClickMyInfo
          viewModelJavaLangObjectNullMyInfo = (((myInfoListener == null)) ? (myInfoListener = new SettingBinding.MyInfoClickListener()) : myInfoListener).setValue(viewModel);
          // read viewModel::onClickNotice
          viewModelJavaLangObjectNullNotice = (((noticeListener == null)) ? (noticeListener = new SettingBinding.NoticeClickListener()) : noticeListener).setValue(viewModel);
          // read viewModel::onClickFrequentMessage
          viewModelJavaLangObjectNullFreque = (((frequentMessageListener == null)) ? (frequentMessageListener = new SettingBinding.FrequentMessageClickListener()) : frequentMessageListener).setValue(viewModel);
          // read viewModel::onClickCallHistory
          viewModelJavaLangObjectNullCallH = (((callHistoryListener == null)) ? (callHistoryListener = new SettingBinding.CallHistoryClickListener()) : callHistoryListener).setValue(viewModel);
          // read viewModel::onClickRecommend
          viewModelJavaLangObjectNullRecomme = (((recommendListener == null)) ? (recommendListener = new SettingBinding.RecommendClickListener()) : recommendListener).setValue(viewModel);
          // read viewModel::onClickBanner
          viewModelJavaLangObjectNullBanner = (((bannerListener == null)) ? (bannerListener = new SettingBinding.BannerClickListener()) : bannerListener).setValue(viewModel);
          // read viewModel::onClickLogOut
          viewModelJavaLangObjectNullLogOut = (((logOutListener == null)) ? (logOutListener = new SettingBinding.LogOutClickListener()) : logOutListener).setValue(viewModel);
          // read viewModel::onClickMyCar
          viewModelJavaLangObjectNullMyCar = (((myCarListener == null)) ? (myCarListener = new SettingBinding.MyCarClickListener()) : myCarListener).setValue(viewModel);
          // read viewModel::onClickPaymentHistory
          viewModelJavaLangObjectNullPayment = (((paymentHistoryListener == null)) ? (paymentHistoryListener = new SettingBinding.PaymentHistoryClickListener()) : paymentHistoryListener).setValue(viewModel);
          // read viewModel::onClickVersion
          viewModelJavaLangObjectNullVersion = (((versionListener == null)) ? (versionListener = new SettingBinding.VersionClickListener()) : versionListener).setValue(viewModel);
          // read viewModel::onClickPaymentInfo
          viewModelJavaLangObjectNullPayment1 = (((paymentInfoListener == null)) ? (paymentInfoListener = new SettingBinding.PaymentInfoClickListener()) : paymentInfoListener).setValue(viewModel);
          // read viewModel::onClickMyCoupon
          viewModelJavaLangObjectNullMyCoup = (((myCouponListener == null)) ? (myCouponListener = new SettingBinding.MyCouponClickListener()) : myCouponListener).setValue(viewModel);
        }
      }
      // Each LiveData block re-fetches the LiveData from the view model, registers it in its slot
      // (here 0, matching bit 0x1) and unboxes its value; safeUnbox turns a null Boolean into
      // false, so a missing model or unset value yields false.
      if ((dirtyFlags & 0x61L) != 0) {

        // read viewModel != null ? viewModel.getUpdateIconVisible() : null
        localUpdateIconVisible = ((viewModel != null) ? viewModel.getUpdateIconVisible() : null);

        updateLiveDataRegistration(0, localUpdateIconVisible);

        viewModelUpdateIconVisibleGetValueSafeUnboxLocalUpdateIconVisibleGetValueViewModelGetUpdateIconVisibleJavaLangBooleanNull
            = safeUnbox((localUpdateIconVisible != null) ? ((Boolean) localUpdateIconVisible.getValue()) : null);
      }
      if ((dirtyFlags & 0x62L) != 0) {

        // viewModel != null ? viewModel.isLogOutVisible() : null
        localLogOutVisible = ((viewModel != null) ? viewModel.isLogOutVisible() : null);

        // Slot 1 pairs with bit 0x2 through onFieldChange case 1.
        updateLiveDataRegistration(1, localLogOutVisible);

        localLogOutVisibleGetValueSafeUnboxLocalLogOutVisibleGetValueViewModelIsLogOutVisibleJavaLangBooleanNull
            = safeUnbox((localLogOutVisible != null) ? ((Boolean) localLogOutVisible.getValue()) : null);
      }
      if ((dirtyFlags & 0x64L) != 0) {

        // viewModel != null ? viewModel.getBannerImageUrl() : null
        localBannerImageUrl = ((viewModel != null) ? viewModel.getBannerImageUrl() : null);

        // Slot 2 pairs with bit 0x4; registering on each pass replaces whatever LiveData was held
        // in that slot, so a new model's LiveData is observed instead of the old one's.
        updateLiveDataRegistration(2, localBannerImageUrl);

        // With no LiveData the URL stays null, and null is still passed to loadBannerImage.
        if (localBannerImageUrl != null) {
          // read localBannerImageUrl.getValue()
          localBannerImageUrlViewModelGetBannerImageUrl = (String) localBannerImageUrl.getValue();
        }
      }
      // Example: a notice LiveData update sets 0x8; 0x8 & 0x6f and 0x8 & 0x68 are non-zero, while
      // 0x60, 0x61, 0x62, 0x64 and 0x50 are not, so only this block and the noticeNewIcon write
      // run.
      if ((dirtyFlags & 0x68L) != 0) {

        // viewModel != null ? viewModel.getNoticeNewIconVisible() : null
        localNoticeNewIconVisible = ((viewModel != null) ? viewModel.getNoticeNewIconVisible() : null);

        updateLiveDataRegistration(3, localNoticeNewIconVisible);

        viewModelNoticeNewIconVisibleGetValueSafeUnboxLocalNoticeNewIconVisibleGetValueViewModelGetNoticeNewIconVisibleJavaLangBooleanNull
            = safeUnbox((localNoticeNewIconVisible != null) ? ((Boolean) localNoticeNewIconVisible.getValue()) : null);
      }
    }
    // 0x50: the version text is rewritten on setVersion or a full pass; a null version is passed
    // through to setText.
    if ((dirtyFlags & 0x50L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVersion, versionJavaLangObjectNullVersion);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      BindingAdaptersKt.viewVisible(this.noticeNewIcon, viewModelNoticeNewIconVisibleGetValueSafeUnboxLocalNoticeNewIconVisibleGetValueViewModelGetNoticeNewIconVisibleJavaLangBooleanNull);
    }
    // 0x64 = 0x4 | 0x20 | 0x40: the banner image is reloaded when the URL LiveData fires, the
    // model changes or on a full pass.
    if ((dirtyFlags & 0x64L) != 0) {

      ImageBindings.loadBannerImage(this.settingBanner, localBannerImageUrlViewModelGetBannerImageUrl);
    }
    // Same condition as the listener phase, so every row gets the listener built above, or null
    // when there is no view model.
    if ((dirtyFlags & 0x60L) != 0) {

      BindingAdaptersKt.onClickFiltered(this.settingBanner, viewModelJavaLangObjectNullBanner);
      BindingAdaptersKt.onClickFiltered(this.settingCallHistory, viewModelJavaLangObjectNullCallH);
      BindingAdaptersKt.onClickFiltered(this.settingCustomerCenter, viewModelJavaLangObjectNullCustomerCenter);
      BindingAdaptersKt.onClickFiltered(this.settingFrequentMessage, viewModelJavaLangObjectNullFreque);
      BindingAdaptersKt.onClickFiltered(this.settingLogOut, viewModelJavaLangObjectNullLogOut);
      BindingAdaptersKt.onClickFiltered(this.settingMyCar, viewModelJavaLangObjectNullMyCar);
      BindingAdaptersKt.onClickFiltered(this.settingMyCoupon, viewModelJavaLangObjectNullMyCoup);
      BindingAdaptersKt.onClickFiltered(this.settingMyInfo, viewModelJavaLangObjectNullMyInfo);
      BindingAdaptersKt.onClickFiltered(this.settingNotice, viewModelJavaLangObjectNullNotice);
      BindingAdaptersKt.onClickFiltered(this.settingPaymentHistory, viewModelJavaLangObjectNullPayment);
      BindingAdaptersKt.onClickFiltered(this.settingPaymentInfo, viewModelJavaLangObjectNullPayment1);
      BindingAdaptersKt.onClickFiltered(this.settingRecommend, viewModelJavaLangObjectNullRecomme);
      BindingAdaptersKt.onClickFiltered(this.settingVersion, viewModelJavaLangObjectNullVersion);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      BindingAdaptersKt.viewVisible(this.settingLogOut, localLogOutVisibleGetValueSafeUnboxLocalLogOutVisibleGetValueViewModelIsLogOutVisibleJavaLangBooleanNull);
    }
    if ((dirtyFlags & 0x40L) != 0) {

      // Only bit 0x40 triggers this, because versionLongClickListener is final and never needs
      // rebinding.
      BindingAdaptersKt.onLongClick(this.settingVersion, this.versionLongClickListener);
    }
    if ((dirtyFlags & 0x61L) != 0) {

      BindingAdaptersKt.viewVisible(this.updateIcon, viewModelUpdateIconVisibleGetValueSafeUnboxLocalUpdateIconVisibleGetValueViewModelGetUpdateIconVisibleJavaLangBooleanNull);
    }
  }

  /**
   * Reads the view model at the moment of the action rather than at bind time, and does nothing
   * when none is set.
   */
  @Override
  public final void _internalCallbackOnAction(int callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    SettingViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;


    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.showABTest();
    }
  }

  @Override
  public void invalidateAll() {
    // Overwrites rather than ORs the flags; no pending work is dropped, because 0x40 satisfies
    // every mask in executeBindings.
    synchronized (this) {
      dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than version and viewModel returns false, reporting the variable as not
    // handled; a value of the wrong type throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BindingIds.version == variableId) {
      setVersion((String) variable);
    } else if (BindingIds.viewModel == variableId) {
      setViewModel((app.settings.SettingViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVersion(String Version) {
    this.version = Version;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BindingIds.version);
    super.requestRebind();
  }

  @Override
  public void setViewModel(SettingViewModel ViewModel) {
    // Bit 0x20 re-runs every model-dependent block: all four LiveData slots are registered against
    // the new model and all thirteen listeners receive the new reference.
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BindingIds.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration (0 update icon, 1 log-out, 2
    // banner URL, 3 notice icon); any other id returns false.
    switch (localFieldId) {
      case 0 :
        return onUpdateIconVisibleChanged((MutableLiveData) object, fieldId);
      case 1 :
        return onLogOutVisibleChanged((MutableLiveData) object, fieldId);
      case 2 :
        return onBannerImageUrlChanged((MutableLiveData) object, fieldId);
      case 3 :
        return onNoticeNewIconVisibleChanged((MutableLiveData) object, fieldId);
    }
    return false;
  }

  private boolean onUpdateIconVisibleChanged(MutableLiveData UpdateIconVisible, int fieldId) {
    // Only the whole-value notification, BindingIds._all, marks bit 0x1; returning true makes the
    // base class schedule a rebind, and other field ids are ignored.
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onLogOutVisibleChanged(MutableLiveData LogOutVisible, int fieldId) {
    // Same rule, marking bit 0x2 for the log-out row's visibility.
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onNoticeNewIconVisibleChanged(MutableLiveData NoticeNewIconVisible,
      int fieldId) {
    // Same rule with bit 0x8.
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onBannerImageUrlChanged(MutableLiveData BannerImageUrl, int fieldId) {
    // Same rule with bit 0x4, which also makes executeBindings reload the banner image.
    if (fieldId == BindingIds._all) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  /**
   * Holds one view model reference and forwards onAction to one click method; onAction relies on
   * setValue having stored a non-null model.
   */
  public static class CustomerCenterClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    /**
     * The model is stored even when null, but the listener is returned only for a non-null model,
     * so rows otherwise receive null.
     */
    public CustomerCenterClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickCustomerCenter();
    }
  }
  /**
   * Same pattern, bound to settingMyInfo and forwarding to onClickMyInfo.
   */
  public static class MyInfoClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public MyInfoClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickMyInfo();
    }
  }
  /**
   * Bound to settingNotice; the separate noticeNewIcon view follows slot 3 instead.
   */
  public static class NoticeClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public NoticeClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickNotice();
    }
  }
  /**
   * Same pattern, bound to settingPaymentHistory.
   */
  public static class PaymentHistoryClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public PaymentHistoryClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickPaymentHistory();
    }
  }
  /**
   * Same pattern, bound to settingRecommend.
   */
  public static class RecommendClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public RecommendClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickRecommend();
    }
  }
  /**
   * Same pattern, bound to settingFrequentMessage.
   */
  public static class FrequentMessageClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public FrequentMessageClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickFrequentMessage();
    }
  }
  /**
   * Bound to settingLogOut, whose visibility is driven separately by bit 0x2.
   */
  public static class LogOutClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public LogOutClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickLogOut();
    }
  }
  /**
   * Same pattern, bound to settingMyCar.
   */
  public static class MyCarClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public MyCarClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickMyCar();
    }
  }
  /**
   * Bound to settingBanner, the same view that loadBannerImage fills.
   */
  public static class BannerClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public BannerClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickBanner();
    }
  }
  /**
   * Handles the short click on settingVersion; the long click on that row goes through
   * versionLongClickListener.
   */
  public static class VersionClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public VersionClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickVersion();
    }
  }
  /**
   * Same pattern, bound to settingPaymentInfo.
   */
  public static class PaymentInfoClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public PaymentInfoClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickPaymentInfo();
    }
  }
  /**
   * Same pattern, bound to settingMyCoupon.
   */
  public static class MyCouponClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public MyCouponClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickMyCoupon();
    }
  }
  /**
   * Same pattern, bound to settingCallHistory.
   */
  public static class CallHistoryClickListener implements app.binding.ClickListener {
    private SettingViewModel viewModel;

    public CallHistoryClickListener setValue(SettingViewModel viewModel) {
      this.viewModel = viewModel;
      return viewModel == null ? null : this;
    }

    @Override
    public void onAction() {
      this.viewModel.onClickCallHistory();
    }
  }
}
