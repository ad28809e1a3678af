/*
 * Bottom-sheet or embedded panel that lets the rider choose between a meter fare and a fixed fare,
 * enter a fixed amount and place a call. A caller pushes a CallOption through updateCallOption. It
 * is applied after the next resume: the tab is selected, the estimate and coupon texts are shown,
 * and the estimate and alert limit behind the fixed-fare bounds are set. Typed amounts flow from
 * the fixed-fare view into applyFixedFare, which recomputes the range flags, the hint and the call
 * button. Bounds come from the server range in the CallOption, else from the estimate times
 * configured ratios, else from configured amounts. Listeners registered through the setters hear
 * about fare type, fare, focus, touches, button state and the call itself.
 */
package com.kakao.wheel.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.jakewharton.rxbinding.view.RxView;
import com.kakao.wheel.R;
import com.kakao.wheel.databinding.FragmentFareTypeBinding;
import com.kakao.wheel.util.KeyboardUtils;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.PaymentConfig;
import com.kakao.wheel.model.Properties;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FareTypeFragment extends com.trello.rxlifecycle.b.a.b {
  /**
   * Configuration is read once, when the class is loaded, so later changes to the payment config
   * do not reach these bounds and ratios.
   */
  private static final int minAmount = Properties.getInstance().paymentConfig.min_amount;
  private static final int maxAmount = Properties.getInstance().paymentConfig.max_amount;
  private static final float alertRatio = Properties.getInstance().paymentConfig.alert_ratio;
  private static final float minRatio = Properties.getInstance().paymentConfig.min_ratio;
  private static final float maxRatio = Properties.getInstance().paymentConfig.max_ratio;

  private FragmentFareTypeBinding binding;
  private FareTypeFragment.FareOptionListener fareOptionListener;
  private FareTypeFragment.CallListener callListener;
  private CallOption callOption;
  private FareTypeFragment.FixedFareFocusListener fixedFareFocusListener;
  private FareTypeFragment.FixedFareTouchListener fixedFareTouchListener;
  private FareTypeFragment.CallButtonListener callButtonListener;
  /**
   * Starts at the configured maximum amount, because no call option or estimate exists during
   * construction; updateFixedFareDisplay later sets it from the estimate.
   */
  private int insaneFareLimit = getMaxFixedFare();
  /**
   * Zero means no usable estimate, and getMinFixedFare and getMaxFixedFare then fall back to the
   * configured amounts.
   */
  private int estimatedFare;
  /**
   * Null until a tab selection or applyCallOption sets it, and isCallable is false while it is
   * null.
   */
  private Call.FareType fareType;
  /**
   * Written only by applyFixedFare and read by isCallable for the fixed tab.
   */
  private boolean fixedFareInRange;
  /**
   * Set around programmatic tab selections so the destination check in onTabSelected is skipped;
   * the else branch still runs and still notifies fareOptionListener.
   */
  private boolean tabSelectionSuppressed;
  /**
   * Picks between the in-progress and failure texts while the estimate is missing.
   */
  private boolean calculating = false;

  @Override
  public int getTheme() {
    return R.style.AppTheme_BottomSheetDialog;
  }

  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new BottomSheetDialog(this.getActivity(), this.getTheme());
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_fare_type, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.binding = DataBindingUtil.bind(view);
    // Tabs are identified by these tags; position 0 is meter and position 1 is fixed everywhere in
    // the class.
    this.binding.tabs.getTabAt(0).setTag(Call.FareType.METER);
    this.binding.tabs.getTabAt(1).setTag(Call.FareType.FIXED);
    this.binding.tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      private Toast toast;

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        // Choosing the meter tab for a directly entered destination is refused; the previous toast
        // is cancelled so messages do not stack, and the fixed tab is selected again.
        Call.FareType fareType = (Call.FareType)tab.getTag();
        // A destination without address info cannot use the meter fare
        if (!FareTypeFragment.this.tabSelectionSuppressed && FareTypeFragment.this.callOption != null && FareTypeFragment.this.callOption.endLocationItem != null && FareTypeFragment.this.callOption.endLocationItem.getType() == LocationItem.LocationType.DIRECT_INPUT && fareType == Call.FareType.METER) {
          if (this.toast != null) {
            this.toast.cancel();
          }

          this.toast = ToastUtils.toast("주소 정보가 없는 도착지인 경우 미터기 요금을 선택할 수 없습니다.");
          FareTypeFragment.this.tabSelectionSuppressed = true;
          // This fires onTabSelected again for the fixed tab with the flag set, which takes the
          // else branch and applies FIXED.
          FareTypeFragment.this.binding.tabs.getTabAt(1).select();
          FareTypeFragment.this.tabSelectionSuppressed = false;
        } else {
          FareTypeFragment.this.setFareType(fareType);
          // The keyboard is hidden on every accepted tab switch, including moves to the fixed tab.
          KeyboardUtils.hideSoftInput(FareTypeFragment.this.binding.fixedFare);
          if (FareTypeFragment.this.fareOptionListener != null) {
            FareTypeFragment.this.fareOptionListener.onFareTypeChanged(FareTypeFragment.this.fareType);
          }
        }

      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });
    // No call option exists yet, so this selection goes straight to setFareType(FIXED); with a
    // meter default, fareType stays null until a tab is chosen or a call option is applied.
    if (Properties.getInstance().paymentConfig.default_tab == PaymentConfig.Tab.FIXED) {
      this.tabSelectionSuppressed = true;
      this.binding.tabs.getTabAt(1).select();
      this.tabSelectionSuppressed = false;
    }

    // Every fare edit goes through applyFixedFare, the only place fixedFareInRange changes.
    this.binding.fixedFare.setOnFareChangeListener(this::applyFixedFare);
    RxView.focusChanges(this.binding.fixedFare).observeOn(AndroidSchedulers.mainThread()).compose(this.<Boolean>bindToLifecycle()).subscribe(this::onFixedFareFocusChanged);
    this.binding.fixedFareBox.setOnTouchListener(this::onFixedFareBoxTouch);
    this.binding.fixedFare.setOnTouchListener(this::onFixedFareTouch2);
    // Taps on either the box or the field open the field for editing; both click streams are
    // merged into one handler.
    Observable.merge(RxView.clicks(this.binding.fixedFareBox), RxView.clicks(this.binding.fixedFare)).observeOn(AndroidSchedulers.mainThread()).compose(this.<Void>bindToLifecycle()).subscribe(this::onFocusFixedFareClicked);
    RxView.clicks(this.binding.clearFixedFare).observeOn(AndroidSchedulers.mainThread()).compose(this.<Void>bindToLifecycle()).subscribe(this::onClearFixedFareClicked);
    // throttleFirst drops further taps for one second after the first, so a burst of taps places
    // one call.
    RxView.clicks(this.binding.callButton).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).compose(this.<Void>bindToLifecycle()).subscribe(this::onCallClicked);
    this.binding.meterFareHint.setText(Properties.getInstance().paymentConfig.meterFareGuide);
    this.binding.fixedFareHint.setText(Properties.getInstance().paymentConfig.fixedFareGuide);
  }

  /**
   * Example: with a minimum of 3000 and a maximum of 50000, a fare of 2000 marks the box, leaves
   * the hint unmarked and makes the fare uncallable; a fare of 0 marks nothing, since an empty
   * entry is not treated as out of range.
   */
  private void applyFixedFare(int fare) {
    this.binding.clearFixedFare.setVisibility(fare == 0 ? View.GONE : View.VISIBLE);
    boolean fareOverflow = fare > 0 ? fare < this.getMinFixedFare() || fare > this.getMaxFixedFare() : false;
    // Insane means above the estimate-based alert limit or above the maximum, so it can be true
    // for a fare that is still in range.
    boolean fareInsane = fare > this.insaneFareLimit || fare > this.getMaxFixedFare();
    this.fixedFareInRange = this.getMinFixedFare() <= fare && fare <= this.getMaxFixedFare();
    this.binding.fixedFareBox.setActivated(fareOverflow);
    this.binding.fixedFareHint.setActivated(fareInsane);
    this.updateFixedFareDisplay(fare);
    this.updateFixedFareHint(fare);
    this.updateCallButton();
    if (this.fareOptionListener != null) {
      this.fareOptionListener.onFareChanged(fare);
    }

  }

  private void onFixedFareFocusChanged(Boolean focused) {
    if (focused.booleanValue()) {
      // A single space replaces the empty-state hint while the field is being edited.
      this.binding.fixedFare.setHint(" ");
    } else {
      // FOCUS_BLOCK_DESCENDANTS
      this.binding.fixedFareBox.setDescendantFocusability(393216);
      KeyboardUtils.hideSoftInput(this.binding.fixedFare);
      this.binding.fixedFare.setHint(R.string.fixed_fare_empty);
    }

    // The hint text depends on focus, so it is recomputed both when focus is gained and when it is
    // lost.
    this.updateFixedFareHint(this.binding.fixedFare.getFare());
    if (this.fixedFareFocusListener != null) {
      this.fixedFareFocusListener.onFixedFareFocusChanged(focused);
    }

  }

  /**
   * Both touch handlers only forward the event and return false, so the views still handle the
   * touch and the click that opens the field.
   */
  final boolean onFixedFareBoxTouch(View view, MotionEvent event) {
    if (this.fixedFareTouchListener != null) {
      this.fixedFareTouchListener.onFixedFareTouch(event);
    }

    return false;
  }

  final boolean onFixedFareTouch2(View view, MotionEvent event) {
    if (this.fixedFareTouchListener != null) {
      this.fixedFareTouchListener.onFixedFareTouch(event);
    }

    return false;
  }

  /**
   * Descendant focus must be allowed again before requestFocus, because losing focus blocked it in
   * onFixedFareFocusChanged.
   */
  final void onFocusFixedFareClicked(Void v) {
    // FOCUS_AFTER_DESCENDANTS
    this.binding.fixedFareBox.setDescendantFocusability(262144);
    this.binding.fixedFare.requestFocus();
    KeyboardUtils.showSoftInput(this.binding.fixedFare);
  }

  private void onClearFixedFareClicked(Void v) {
    this.binding.fixedFare.clear();
  }

  /**
   * The current fixed-fare value is sent even when the meter tab is selected; the listener gets
   * fareType to tell the cases apart.
   */
  private void onCallClicked(Void v) {
    KeyboardUtils.hideSoftInput(this.binding.fixedFare);
    if (this.callListener != null) {
      this.callListener.onCall(this.fareType, this.binding.fixedFare.getFare());
    }

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // As a dialog, the sheet is expanded and shows its own call button; embedded, the fare area
    // stays hidden until applyCallOption shows it.
    if (this.getShowsDialog()) {
      ViewParent view = this.getView().getParent();
      if (view != null && view instanceof View) {
        // STATE_EXPANDED
        BottomSheetBehavior.from((View)view).setState(3);
      }

      this.binding.callButton.setVisibility(View.VISIBLE);
    } else {
      this.binding.fareWrapper.setVisibility(View.GONE);
    }

  }

  public void setOnFareOptionChangeListener(FareTypeFragment.FareOptionListener listener) {
    this.fareOptionListener = listener;
  }

  public void setOnCallListener(FareTypeFragment.CallListener listener) {
    this.callListener = listener;
  }

  public void setOnFixedFareTouchListener(FareTypeFragment.FixedFareTouchListener listener) {
    this.fixedFareTouchListener = listener;
  }

  public void setOnFixedFareFocusChangeListener(FareTypeFragment.FixedFareFocusListener listener) {
    this.fixedFareFocusListener = listener;
  }

  public void setOnCallButtonListener(FareTypeFragment.CallButtonListener listener) {
    this.callButtonListener = listener;
  }

  public void updateCallOption(@NonNull CallOption callOption) {
    this.updateCallOption(callOption, false);
  }

  /**
   * callOption is stored at once so getters and isCallable see it, while the view work waits for
   * one RESUME event; each call adds its own one-shot subscription.
   */
  public void updateCallOption(@NonNull CallOption callOption, boolean skipFixedFare) {
    this.callOption = callOption;
    // Apply once the fragment has resumed
    this.lifecycle().filter(event -> event == FragmentEvent.RESUME).take(1).subscribe(event -> this.applyCallOption(callOption, skipFixedFare, event));
  }

  /**
   * Tab and fareType follow the same rule: a directly entered destination forces fixed, otherwise
   * useFixedFare decides.
   */
  private void applyCallOption(@NonNull CallOption callOption, boolean skipFixedFare, FragmentEvent lifecycleEvent) {
    this.binding.fareWrapper.setVisibility(View.VISIBLE);
    if (callOption.endLocationItem != null && callOption.endLocationItem.getType() == LocationItem.LocationType.DIRECT_INPUT) {
      this.tabSelectionSuppressed = true;
      this.binding.tabs.getTabAt(1).select();
      this.tabSelectionSuppressed = false;
    } else {
      int tabPosition = this.binding.tabs.getSelectedTabPosition();
      int desiredTabPosition = callOption.useFixedFare ? 1 : 0;
      if (tabPosition != desiredTabPosition) {
        TabLayout.Tab fareType = this.binding.tabs.getTabAt(desiredTabPosition);
        if (fareType != null) {
          this.tabSelectionSuppressed = true;
          fareType.select();
          this.tabSelectionSuppressed = false;
        }
      }
    }

    // setFareType is called directly because selecting a tab that is already selected only reports
    // a reselection, which is ignored, so the tab listener would not set the type.
    Call.FareType selectedFareType = callOption.useFixedFare || (callOption.endLocationItem != null && callOption.endLocationItem.getType() == LocationItem.LocationType.DIRECT_INPUT) ? Call.FareType.FIXED : Call.FareType.METER;
    this.setFareType(selectedFareType);
    // With skipFixedFare the entered amount is kept, but estimatedFare and insaneFareLimit are not
    // refreshed either, since updateFixedFareDisplay is where they change.
    if (!skipFixedFare) {
      this.updateFixedFareDisplay(callOption.fixedFare);
    }

    this.updateFixedFareHint(callOption.fixedFare);
    this.updateEstimatedFare();
  }

  private void setFareType(Call.FareType fareType) {
    this.fareType = fareType;
    this.binding.meterFareWrapper.setVisibility(this.fareType == Call.FareType.METER ? View.VISIBLE : View.GONE);
    this.binding.fixedFareWrapper.setVisibility(this.fareType != Call.FareType.METER ? View.VISIBLE : View.GONE);
    this.updateCallButton();
  }

  /**
   * Does nothing before a call option has arrived.
   */
  private void updateFixedFareDisplay(int fare) {
    if (this.callOption != null) {
      this.binding.fixedFare.setFare(fare);
      if (fare == 0) {
        this.binding.appliedFixedFare.setVisibility(View.GONE);
      } else if (this.callOption.coupon != null) {
        this.binding.appliedFixedFare.setVisibility(View.VISIBLE);
        // Surge is passed as 0, so the shown amount is the fixed fare minus the coupon discount,
        // floored at 0.
        this.binding.appliedFixedFare.setText(this.formatAppliedFare(fare, 0, this.callOption.coupon.discount_value));
      } else if (this.callOption.hasAvailableCoupons) {
        this.binding.appliedFixedFare.setVisibility(View.VISIBLE);
        this.binding.appliedFixedFare.setText(Html.fromHtml(this.getString(R.string.coupon_available)));
      } else {
        this.binding.appliedFixedFare.setVisibility(View.GONE);
      }

      // Example: an estimate of 10000 with an alertRatio of 1.5 gives an insaneFareLimit of 15000;
      // a fixed-fare option or a missing estimate falls back to the maximum fixed fare.
      if (this.callOption.estimateFare != null && !this.callOption.useFixedFare) {
        this.estimatedFare = this.callOption.estimateFare.fare;
        this.insaneFareLimit = (int)((float)this.callOption.estimateFare.fare * alertRatio);
      } else {
        this.estimatedFare = 0;
        this.insaneFareLimit = this.getMaxFixedFare();
      }
    }

  }

  /**
   * Priority: over the maximum, then over the alert limit, then the focused text (the server range
   * message if non-empty, else the minimum), then, when unfocused, the retry text once retryCount
   * reaches the configured count, else the configured guide.
   */
  public void updateFixedFareHint(int fare) {
    String hint = fare > this.getMaxFixedFare() ? this.getString(R.string.fixed_fare_max, new Object[]{TextFormatter.formatMoney(this.getMaxFixedFare())}) : (fare > this.insaneFareLimit ? this.getString(R.string.fixed_fare_insane) : (this.binding.fixedFare.hasFocus() ? (this.callOption != null && this.callOption.fareRangeInfo != null && !TextUtils.isEmpty(this.callOption.fareRangeInfo.getMessage()) ? this.callOption.fareRangeInfo.getMessage() : this.getString(R.string.fixed_fare_focused, new Object[]{TextFormatter.formatMoney(this.getMinFixedFare())})) : (this.callOption != null && this.callOption.retryCount >= Properties.getInstance().changeFixedFare.retryCount ? this.getString(R.string.fixed_fare_hint_above_retry_count) : Properties.getInstance().paymentConfig.fixedFareGuide)));
    this.binding.fixedFareHint.setText(hint);
  }

  private void updateEstimatedFare() {
    if (this.callOption != null) {
      if (this.callOption.estimateFare == null) {
        this.binding.estimatedMeterFare.setText(calculating ? "계산중..." : "가격 정보 수신 실패");
      } else {
        int minFare = this.callOption.estimateFare.min_fare;
        int maxFare = this.callOption.estimateFare.max_fare;
        // Surge is added to both ends of the range; a missing surge counts as 0.
        int surgeAmount = this.callOption.surgeFare != null ? this.callOption.surgeFare.amount : 0;
        this.binding.estimatedMeterFare.setText(this.formatFareRange(minFare, maxFare, surgeAmount));
        if (this.callOption.coupon != null) {
          this.binding.appliedMeterFare.setVisibility(View.VISIBLE);
          this.binding.appliedMeterFare.setText(this.formatDiscountedRange(minFare, maxFare, surgeAmount, this.callOption.coupon.discount_value));
        } else if (this.callOption.hasAvailableCoupons) {
          this.binding.appliedMeterFare.setVisibility(View.VISIBLE);
          this.binding.appliedMeterFare.setText(Html.fromHtml(this.getString(R.string.coupon_available)));
        } else {
          this.binding.appliedMeterFare.setVisibility(View.GONE);
        }

        // Analytics failures are logged to Crashlytics and swallowed so the fare display is not
        // interrupted.
        try {
          Map<String, Object> e = new HashMap<>();
          // The reported estimate includes the surge amount.
          e.put(this.getString(R.string.kin_callfragment_estimate_fare), String.valueOf(this.callOption.estimateFare.fare + surgeAmount));
          e.put(this.getString(R.string.kin_callfragment_estimate_fare_surge), String.valueOf(surgeAmount));
          BaseFragment.kinsightSession.addEvent(this.getString(R.string.kin_callfragment), e);
        } catch (Exception exception) {
          Crashlytics.logException(exception);
        }

      }
    }
  }

  /**
   * Entering the calculating state clears the estimate on the shared CallOption object, which
   * makes the meter fare uncallable until a new estimate arrives, and it empties and locks the
   * fixed-fare field.
   */
  public void setCalculating(boolean flag) {
    if (flag) {
      if (this.callOption != null) {
        this.callOption.estimateFare = null;
      }

      this.calculating = true;
      this.binding.estimatedMeterFare.setText("계산중...");
      this.binding.fixedFare.setText(null);
      this.binding.fixedFare.clearFocus();
      this.binding.fixedFare.setEnabled(false);
      this.binding.fixedFare.setClickable(false);
    } else {
      // Leaving the state only unlocks the field; it neither restores the estimate text nor
      // refreshes the call button.
      this.calculating = false;
      this.binding.fixedFare.setEnabled(true);
      this.binding.fixedFare.setClickable(true);
    }

  }

  public void updateCallButton() {
    boolean callable = this.isCallable();
    this.binding.callButton.setEnabled(callable);
    // In Typeface, style 1 is bold and 0 is normal, so an enabled button gets a bold label.
    this.binding.callButtonTv.setTypeface(null, callable ? 1 : 0);
    if (this.callButtonListener != null) {
      this.callButtonListener.OnCallButtonListener(callable);
    }

  }

  /**
   * Only the box's activated state is reset here, not the hint's.
   */
  public void clearFixedFare() {
    this.binding.fixedFare.setText(null);
    this.binding.fixedFare.clearFocus();
    this.binding.fixedFareBox.setActivated(false);
  }

  public void hide() {
    // Only the embedded panel is hidden; a dialog is left as it is.
    if (!this.getShowsDialog()) {
      this.binding.fareWrapper.setVisibility(View.GONE);
    }

  }

  // Blocks touches on the tabs for one second
  public void paralyze() {
    // A timer on the main thread re-enables the tabs one second later; a second call within that
    // second starts its own timer.
    this.setTabTouchEnabled(false);
    Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onParalyzeTimeout);
  }

  private void onParalyzeTimeout(Long v) {
    this.setTabTouchEnabled(true);
  }

  public boolean isCallable() {
    // Fixed needs a fare accepted by applyFixedFare; meter needs a current estimate on the call
    // option.
    return fareType == Call.FareType.FIXED && this.fixedFareInRange || fareType == Call.FareType.METER && this.callOption != null && this.callOption.estimateFare != null;
  }

  private void setTabTouchEnabled(boolean enabled) {
    // Relies on the first child of the tab layout being the strip that holds one view per tab.
    ViewGroup tabStrip = (ViewGroup)this.binding.tabs.getChildAt(0);

    for(int i = 0; i < tabStrip.getChildCount(); ++i) {
      // Each tab's touch listener is replaced; a listener that returns true consumes the touch, so
      // the tab cannot be selected.
      tabStrip.getChildAt(i).setOnTouchListener((v, event) -> consumeTouchUnless(enabled, v, event));
    }

  }

  private static boolean consumeTouchUnless(boolean enabled, View v, MotionEvent event) {
    return !enabled;
  }

  private int getMinFixedFare() {
    // The server range wins; otherwise estimate times minRatio is rounded down to a thousand and
    // raised to minAmount. Example: an estimate of 12345 with minRatio 0.5 gives 6172.5, floored
    // to 6000, then the larger of that and minAmount.
    return this.callOption != null && this.callOption.fareRangeInfo != null && this.callOption.fareRangeInfo.getFixedFareRangeInfo() != null ? this.callOption.fareRangeInfo.getFixedFareRangeInfo().getMinFare() : (this.estimatedFare != 0 && minRatio != 0.0F ? Math.max(minAmount, (int)Math.floor((float)this.estimatedFare * minRatio / 1000.0F) * 1000) : minAmount);
  }

  private int getMaxFixedFare() {
    // Same order as the minimum, but the ratio result is capped at maxAmount. Example: an estimate
    // of 12345 with maxRatio 2.0 gives 24690, floored to 24000.
    return this.callOption != null && this.callOption.fareRangeInfo != null && this.callOption.fareRangeInfo.getFixedFareRangeInfo() != null ? this.callOption.fareRangeInfo.getFixedFareRangeInfo().getMaxFare() : (this.estimatedFare != 0 && maxRatio != 0.0F ? Math.min(maxAmount, (int)Math.floor((float)this.estimatedFare * maxRatio / 1000.0F) * 1000) : maxAmount);
  }

  /**
   * Both ends are floored at 0 after the surge is added; equal ends use the single-fare format.
   */
  private CharSequence formatFareRange(int minFare, int maxFare, int surgeAmount) {
    int minSurgedFare = Math.max(0, minFare + surgeAmount);
    int maxSurgedFare = Math.max(0, maxFare + surgeAmount);
    return minSurgedFare == maxSurgedFare ? Html.fromHtml(this.getString(R.string.fare_format, new Object[]{TextFormatter.formatMoney(minSurgedFare)})) : Html.fromHtml(this.getString(R.string.range_fare_format, new Object[]{TextFormatter.formatMoney(minSurgedFare), TextFormatter.formatMoney(maxSurgedFare)}));
  }

  private CharSequence formatAppliedFare(int fare, int surgeAmount, int discountValue) {
    return this.formatDiscountedRange(fare, fare, surgeAmount, discountValue);
  }

  /**
   * Example: a range of 8000 to 10000 with surge 1000 and discount 3000 gives 6000 to 8000; a
   * discount larger than the fare shows 0.
   */
  private CharSequence formatDiscountedRange(int minFare, int maxFare, int surgeAmount, int discountValue) {
    int minSurgedFare = Math.max(0, minFare + surgeAmount - discountValue);
    int maxSurgedFare = Math.max(0, maxFare + surgeAmount - discountValue);
    return minSurgedFare == maxSurgedFare ? Html.fromHtml(this.getString(R.string.discounted_fare_format, new Object[]{TextFormatter.formatMoney(minSurgedFare)})) : Html.fromHtml(this.getString(R.string.discounted_range_fare_format, new Object[]{TextFormatter.formatMoney(minSurgedFare), TextFormatter.formatMoney(maxSurgedFare)}));
  }

  /**
   * Told of every accepted tab change and every fixed-fare edit.
   */
  public interface FareOptionListener {
    void onFareTypeChanged(Call.FareType fareType);

    void onFareChanged(int fare);
  }

  /**
   * Receives the call-button state whenever updateCallButton runs, which includes every fare type
   * change.
   */
  public interface CallButtonListener {
    void OnCallButtonListener(boolean callable);
  }

  public interface FixedFareTouchListener {
    void onFixedFareTouch(MotionEvent event);
  }

  public interface FixedFareFocusListener {
    void onFixedFareFocusChanged(boolean focused);
  }

  /**
   * Receives the chosen fare type and the fixed-fare field's value.
   */
  public interface CallListener {
    void onCall(Call.FareType fareType, int fare);
  }
}
