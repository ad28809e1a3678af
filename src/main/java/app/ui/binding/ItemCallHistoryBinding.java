/*
 * Declares the binding type for one call history list row. It exposes each bound view of
 * LayoutIds.item_call_history as a final field and holds four variables, whose setters a subclass
 * implements: the build config, the row's CallHistoryItem, a RecycledViewPool and the
 * CallHistoryViewModel. The static inflate and bind overloads create or attach the binding through
 * the data binding library. The forms without a component delegate to the deprecated forms with a
 * null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callhistory.CallHistoryItem;
import app.callhistory.CallHistoryViewModel;
import app.config.AppConfig;
import app.ride2.LayoutIds;

public abstract class ItemCallHistoryBinding extends ViewDataBinding {
  /**
   * Shows the payment's adjust fare through CallBindingAdapters.fareText. adjustFareWrapper is
   * visible only when the item reports hasAdjustFare.
   */
  @NonNull
  public final TextView adjustFare;

  @NonNull
  public final LinearLayout adjustFareWrapper;

  /**
   * Visible unless the item's payment is canceled. A click calls showPaymentInfoDetail with the
   * row's call.
   */
  @NonNull
  public final Button btnShowReceipt;

  /**
   * Shown together with callDelim only when isRecentHistory passes for the current flavor flag. A
   * click calls onClickPhoneCall.
   */
  @NonNull
  public final TextView call;

  @NonNull
  public final View callDelim;

  @NonNull
  public final TextView cardName;

  /**
   * A click asks the view model to deleteHistory for the row's call.
   */
  @NonNull
  public final ImageView deleteHistory;

  /**
   * Receives the payment discount negated, and 0 when the call has no payment.
   */
  @NonNull
  public final TextView discountedFare;

  /**
   * Visible only when the call has a driver; notMember is shown in exactly the opposite case.
   */
  @NonNull
  public final LinearLayout driverInfo;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final TextView drivingFare;

  @NonNull
  public final TextView endName;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView fare;

  /**
   * more and moreWrapper receive no bound values or listeners from the row binding; they are
   * located by view id alone.
   */
  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout moreWrapper;

  @NonNull
  public final TextView notMember;

  /**
   * Visible only while the item is opened, and spinner follows the same flag through
   * callHistorySpinner.
   */
  @NonNull
  public final LinearLayout paymentInfo;

  @NonNull
  public final LinearLayout paymentInfoBtnWrapper;

  /**
   * Takes a plain click listener that passes the whole item, rather than its call, to
   * showPaymentInfo.
   */
  @NonNull
  public final LinearLayout paymentInfoWrapper;

  /**
   * Shown together with ratingDelim when the item's showRating check passes. A click calls
   * rateCall.
   */
  @NonNull
  public final TextView rating;

  @NonNull
  public final View ratingDelim;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView startName;

  @NonNull
  public final TextView startTime;

  /**
   * Filled by plusFareText from the surge amount, which is 0 when the call has no surge.
   * surgeFareWrapper follows hasSurge.
   */
  @NonNull
  public final TextView surgeFare;

  @NonNull
  public final LinearLayout surgeFareWrapper;

  /**
   * Both fare and totalFare display the call's total fare.
   */
  @NonNull
  public final TextView totalFare;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDistance;

  /**
   * Its text is a string resource formatted with the call id as the argument.
   */
  @NonNull
  public final TextView tvDrivingId;

  /**
   * Shows the stopover's display name; wayPointWrapper is visible when the call reports a way
   * point.
   */
  @NonNull
  public final TextView wayPoint;

  @NonNull
  public final LinearLayout wayPointWrapper;

  protected AppConfig mWheelBuildConfig;

  /**
   * The row's item. Click handlers read it at click time, so setting a new item redirects later
   * clicks without touching the listeners.
   */
  protected CallHistoryItem mCallHistory;

  protected RecyclerView.RecycledViewPool mTagViewPool;

  protected CallHistoryViewModel mViewModel;

  /**
   * Views arrive in field order and are stored as given; the subclass takes them from the slot
   * array built by mapBindings.
   */
  protected ItemCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adjustFare, LinearLayout adjustFareWrapper, Button btnShowReceipt, TextView call,
      View callDelim, TextView cardName, ImageView deleteHistory, TextView discountedFare,
      LinearLayout driverInfo, TextView driverName, TextView drivingFare, TextView endName,
      TextView endTime, TextView fare, TextView more, LinearLayout moreWrapper,
      TextView notMember, LinearLayout paymentInfo, LinearLayout paymentInfoBtnWrapper,
      LinearLayout paymentInfoWrapper, TextView rating, View ratingDelim, ImageView spinner,
      TextView startName, TextView startTime, TextView surgeFare, LinearLayout surgeFareWrapper,
      TextView totalFare, TextView tvDate, TextView tvDistance, TextView tvDrivingId,
      TextView wayPoint, LinearLayout wayPointWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adjustFare = adjustFare;
    this.adjustFareWrapper = adjustFareWrapper;
    this.btnShowReceipt = btnShowReceipt;
    this.call = call;
    this.callDelim = callDelim;
    this.cardName = cardName;
    this.deleteHistory = deleteHistory;
    this.discountedFare = discountedFare;
    this.driverInfo = driverInfo;
    this.driverName = driverName;
    this.drivingFare = drivingFare;
    this.endName = endName;
    this.endTime = endTime;
    this.fare = fare;
    this.more = more;
    this.moreWrapper = moreWrapper;
    this.notMember = notMember;
    this.paymentInfo = paymentInfo;
    this.paymentInfoBtnWrapper = paymentInfoBtnWrapper;
    this.paymentInfoWrapper = paymentInfoWrapper;
    this.rating = rating;
    this.ratingDelim = ratingDelim;
    this.spinner = spinner;
    this.startName = startName;
    this.startTime = startTime;
    this.surgeFare = surgeFare;
    this.surgeFareWrapper = surgeFareWrapper;
    this.totalFare = totalFare;
    this.tvDate = tvDate;
    this.tvDistance = tvDistance;
    this.tvDrivingId = tvDrivingId;
    this.wayPoint = wayPoint;
    this.wayPointWrapper = wayPointWrapper;
  }

  public abstract void setWheelBuildConfig(@Nullable AppConfig wheelBuildConfig);

  public abstract void setCallHistory(@Nullable CallHistoryItem callHistory);

  public abstract void setTagViewPool(@Nullable RecyclerView.RecycledViewPool tagViewPool);

  public abstract void setViewModel(@Nullable CallHistoryViewModel viewModel);

  public AppConfig getWheelBuildConfig() {
    return mWheelBuildConfig;
  }

  public CallHistoryItem getCallHistory() {
    return mCallHistory;
  }

  public RecyclerView.RecycledViewPool getTagViewPool() {
    return mTagViewPool;
  }

  public CallHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library builds the binding for the inflated layout, and the generic call types it as
    // this class. As in LayoutInflater, attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ItemCallHistoryBinding>inflateInternal(inflater, LayoutIds.item_call_history, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCallHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCallHistoryBinding>inflateInternal(inflater, LayoutIds.item_call_history, null, false, component);
  }

  public static ItemCallHistoryBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemCallHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is found by LayoutIds.item_call_history, so the view must come from that layout
    // for this cast to hold.
    return (ItemCallHistoryBinding)bind(component, view, LayoutIds.item_call_history);
  }
}
