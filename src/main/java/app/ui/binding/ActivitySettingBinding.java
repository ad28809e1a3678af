/*
 * Holds typed references to the views of the activity_setting layout, plus two bound variables: a
 * version string and a SettingViewModel. Callers get an instance through the static inflate or
 * bind factories, which all pass LayoutIds.activity_setting to ViewDataBinding. The concrete
 * subclass picked there supplies the views through the constructor and implements the two setters.
 * The getters only return what those setters stored, so they read null until a setter has run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ride2.LayoutIds;
import app.settings.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  public final TextView currentVersion;

  public final ImageView noticeNewIcon;

  public final NestedScrollView scrollView;

  public final ImageView settingBanner;

  public final Button settingCallHistory;

  public final Button settingCustomerCenter;

  public final Button settingFrequentMessage;

  public final Button settingLogOut;

  public final Button settingMyCar;

  public final Button settingMyCoupon;

  public final Button settingMyInfo;

  public final LinearLayout settingNotice;

  public final Button settingPaymentHistory;

  public final Button settingPaymentInfo;

  public final Button settingRecommend;

  public final LinearLayout settingVersion;

  public final ImageView updateIcon;

  protected String version;

  protected SettingViewModel viewModel;

  /**
   * The subclass passes each view it located in the inflated tree. _localFieldCount tells the base
   * class how many observable slots to track for change notifications.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentVersion, ImageView noticeNewIcon, NestedScrollView scrollView,
      ImageView settingBanner, Button settingCallHistory, Button settingCustomerCenter,
      Button settingFrequentMessage, Button settingLogOut, Button settingMyCar,
      Button settingMyCoupon, Button settingMyInfo, LinearLayout settingNotice,
      Button settingPaymentHistory, Button settingPaymentInfo, Button settingRecommend,
      LinearLayout settingVersion, ImageView updateIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentVersion = currentVersion;
    this.noticeNewIcon = noticeNewIcon;
    this.scrollView = scrollView;
    this.settingBanner = settingBanner;
    this.settingCallHistory = settingCallHistory;
    this.settingCustomerCenter = settingCustomerCenter;
    this.settingFrequentMessage = settingFrequentMessage;
    this.settingLogOut = settingLogOut;
    this.settingMyCar = settingMyCar;
    this.settingMyCoupon = settingMyCoupon;
    this.settingMyInfo = settingMyInfo;
    this.settingNotice = settingNotice;
    this.settingPaymentHistory = settingPaymentHistory;
    this.settingPaymentInfo = settingPaymentInfo;
    this.settingRecommend = settingRecommend;
    this.settingVersion = settingVersion;
    this.updateIcon = updateIcon;
  }

  /**
   * Abstract so the concrete binding can store the value and schedule a rebind of the views that
   * depend on it; getVersion reads the field this setter fills.
   */
  public abstract void setVersion(String version);

  public String getVersion() {
    return this.version;
  }

  public abstract void setViewModel(SettingViewModel viewModel);

  public SettingViewModel getViewModel() {
    return this.viewModel;
  }

  /**
   * Shorthand that passes a null binding component; the value returned by getDefaultComponent is
   * not used here.
   */
  public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Does the actual inflation. When attachToRoot is false, root only provides layout parameters
   * and the caller must add the view itself.
   */
  @Deprecated
  public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, LayoutIds.activity_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and has no parent layout
   * parameters until the caller attaches it.
   */
  public static ActivitySettingBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ActivitySettingBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, LayoutIds.activity_setting, null, false, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static ActivitySettingBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivitySettingBinding bind(View view, Object bindingComponent) {
    // The activity_setting layout id makes the lookup resolve this layout's binding, and the
    // result is cast to ActivitySettingBinding.
    return (ActivitySettingBinding)bind(bindingComponent, view, LayoutIds.activity_setting);
  }
}
