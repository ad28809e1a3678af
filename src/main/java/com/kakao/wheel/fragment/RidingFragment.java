/*
 * Shows a ride in progress: the driver's photo and name, a fare meter, and actions for payment
 * info, reporting an issue, emergency help and sending a trip summary message. The CallDetail
 * passed through newInstance's arguments drives everything. onViewCreated fills the fixed views.
 * onResume then branches on fare type: a FIXED fare is set once on the meter. A METER fare comes
 * from an API poll every 31 seconds plus BusEvent fare pushes, both merged into currentFare.
 * onPause ends what onResume started, and onDestroyView and onDestroy dismiss the dialogs still
 * held.
 */
package com.kakao.wheel.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.databinding.DialogSafeMessageBinding;
import com.kakao.wheel.databinding.FragmentRidingBinding;
import com.kakao.wheel.databinding.RidingMeterBinding;
import com.kakao.wheel.event.bus.BusEvent;
import com.kakao.wheel.event.bus.FareEvent;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.Driver;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.wrapper.MeterApiResponse;
import com.kakao.wheel.receiver.NoShowAlarmReceiver;
import com.kakao.wheel.ui.DialogHelper;
import com.kakao.wheel.util.MessageUtils;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.PhoneCaller;
import com.kakao.wheel.util.RxBus;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.view.MeterView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RidingFragment extends BaseBindingFragment<FragmentRidingBinding> {

    /**
     * Implemented by the host activity to receive the call when the rider confirms
     * cancel-and-report; showCancelCallDialog only calls it when the activity implements it.
     */
    public interface RidingReportListener {
        void onRidingReportDriver(Call call);
    }

    /**
     * Plays blink_in then blink_out on the meter container and restarts itself from its end
     * listener; blinkAnimators holds that pair and is rebuilt on each start.
     */
    private AnimatorSet blinkAnimator;
    private ArrayList<Animator> blinkAnimators;

    private Dialog loadingDialog;
    private Dialog paymentInfoDialog;
    private Dialog issueDialog;
    private Dialog cancelCallDialog;
    private Dialog phoneCallDialog;
    private Dialog emergencyDialog;
    private Dialog safeMessageDialog;

    /**
     * Bucket bounds in milliseconds for how long the ride has run when the issue button is tapped;
     * see logIssueClickedEvent.
     */
    private final int ONE_MINUTE_MILLIS = 60 * 1000;
    private final int FIVE_MINUTES_MILLIS = 5 * 60 * 1000;
    private final int TEN_MINUTES_MILLIS = 10 * 60 * 1000;
    private final int FIFTEEN_MINUTES_MILLIS = 15 * 60 * 1000;
    private final int TWENTY_MINUTES_MILLIS = 20 * 60 * 1000;

    private CallDetail callDetail;
    private FragmentRidingBinding binding;
    private RidingMeterBinding ridingMeterBinding;
    private MeterView meterView;
    /**
     * These three are created in onResume and released in onPause; serviceEventSubscription and
     * refreshTimerSubscription are only created for METER fares, so they can be null.
     */
    private Subscription serviceEventSubscription;
    private Subscription objectEventSubscription;
    private Subscription refreshTimerSubscription;
    /**
     * Highest meter fare accepted so far. It starts at 0, so the first positive fetched fare
     * counts as an increase and animates.
     */
    private int currentFare;
    /**
     * Poll period for fetchMeterFare; onResume does the first fetch itself, so the timer's first
     * tick comes one full period later.
     */
    private final int REFRESH_INTERVAL_SECONDS = 31;
    /**
     * Last base fare applied; 0 means none yet, which lets updateBaseFare accept a zero base.
     */
    private int baseFare = 0;
    /**
     * Set once the first non-increasing initial fetch has been animated, so later ones jump
     * straight to the value.
     */
    private boolean animated = false;

    /**
     * Stores callDetail under "call"; with null the bundle stays empty, onCreate reads back null,
     * and the view is left without toolbar, driver or fare setup.
     */
    public static Fragment newInstance(CallDetail callDetail) {
        Fragment fragment = new RidingFragment();
        Bundle bundle = new Bundle();
        if (callDetail != null) {
            bundle.putParcelable("call", callDetail);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_riding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments having been set, as newInstance does; a fragment built another way
        // would have no arguments here.
        callDetail = getArguments().getParcelable("call");
        setHasOptionsMenu(true);
        NoShowAlarmReceiver.stopToSendNoshowCheck();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getBinding();
        ridingMeterBinding = binding.ridingMeter;
        // MeterView must exist before updateFareViews runs, since that sets the fixed price on it.
        meterView = new MeterView(getActivity(), ridingMeterBinding);
        if (callDetail != null && callDetail.call != null) {
            updateFareViews();
            setupToolbar();
            showDriverInfo(callDetail.call.driver);
        }
    }

    /**
     * Used as a method reference in the RxBus filter so null objects never reach
     * dispatchObjectEvent.
     */
    private static Boolean isNotNull(Object object) {
        return object != null;
    }

    private void dispatchObjectEvent(Object object) {
        onReceiveObjectEvent(object);
    }

    /**
     * Filter for the BusEvent stream so onReceiveEvent never receives null.
     */
    private static Boolean isEventPresent(BusEvent busEvent) {
        return busEvent != null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every non-null bus object reaches onReceiveObjectEvent on the main thread. This listener
        // starts before the call check below, so fare-dialog events are handled even when there is
        // no call. bindToLifecycle ends it, and onPause also unsubscribes it directly.
        objectEventSubscription = RxBus.getInstance().listen(Object.class)
                .filter(RidingFragment::isNotNull)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dispatchObjectEvent);

        // Without a call there is no fare to track, so only the object listener above runs.
        if (callDetail == null || callDetail.call == null) return;

        if (callDetail.call.fare_type == Call.FareType.FIXED) {
            // Fixed fare minus coupon, clamped at 0: fixed_fare 10000 with a 3000 coupon gives
            // 7000; with a 12000 coupon it gives 0. This repeats the price updateFareViews set, on
            // every resume.
            int couponDiscount = callDetail.coupon == null ? 0 : callDetail.coupon.discount_value;
            int fare = (callDetail.call.fixed_fare - couponDiscount) >= 0 ? callDetail.call.fixed_fare - couponDiscount : 0;
            meterView.setPriceWithoutAnimation(fare);
        }
        else if (callDetail.call.fare_type == Call.FareType.METER) {
            // This stream has no lifecycle binding, so onPause's unsubscribe is what stops it.
            serviceEventSubscription = RxBus.getInstance().listen(BusEvent.class)
                    .filter(RidingFragment::isEventPresent)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReceiveEvent);
            startRefreshTimer();
            // Passing true makes this first fetch of each resume show the fare even if it is not
            // above currentFare, toast on error 7007 and start the blink.
            fetchMeterFare(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the animations, then unsubscribes each subscription that is set and still live.
        meterView.stopAnimation();
        stopBlinkAnimation();
        if (serviceEventSubscription != null && !serviceEventSubscription.isUnsubscribed()) {
            serviceEventSubscription.unsubscribe();
        }
        if (objectEventSubscription != null && !objectEventSubscription.isUnsubscribed()) {
            objectEventSubscription.unsubscribe();
        }
        if (refreshTimerSubscription != null && !refreshTimerSubscription.isUnsubscribed()) {
            refreshTimerSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses any dialog still held before the views go; loadingDialog is handled in
        // onDestroy instead.
        if (paymentInfoDialog != null) {
            paymentInfoDialog.dismiss();
        }
        if (issueDialog != null) {
            issueDialog.dismiss();
        }
        if (emergencyDialog != null) {
            emergencyDialog.dismiss();
        }
        if (safeMessageDialog != null) {
            safeMessageDialog.dismiss();
        }
        if (cancelCallDialog != null) {
            cancelCallDialog.dismiss();
        }
        if (phoneCallDialog != null) {
            phoneCallDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * estimatedFare shows the estimate before the coupon, struck through, and is visible only when
     * both a route and a coupon exist. estimatedDiscountedFare shows the estimate after the
     * coupon. FIXED fares also get their price and label here.
     */
    private void updateFareViews() {
        int couponDiscount = callDetail.coupon == null ? 0 : callDetail.coupon.discount_value;

        binding.estimatedFare.setPaintFlags(binding.estimatedFare.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.estimatedFare.setText(formatFareText(0));
        binding.estimatedFare.setVisibility((callDetail.estimated_route != null && callDetail.coupon != null) ? View.VISIBLE : View.GONE);
        binding.estimatedDiscountedFare.setText(formatFareText(couponDiscount));

        if (callDetail.call.fare_type == Call.FareType.FIXED) {
            int price = (callDetail.call.fixed_fare - couponDiscount < 0) ? 0 : callDetail.call.fixed_fare - couponDiscount;
            meterView.setPriceWithoutAnimation(price);
            // The coupon suffix appears only with a coupon; for METER fares this view is filled by
            // updateBaseFare instead.
            binding.baseFare.setText(callDetail.coupon == null ? "" : " (쿠폰 적용가)");
            // With no coupon, the whole estimate row is hidden for FIXED fares.
            binding.estimatedWrapper.setVisibility(callDetail.coupon == null ? View.GONE : View.VISIBLE);
        }
    }

    private void startRefreshTimer() {
        // interval(31, 31, SECONDS) emits 0, 1, 2… every 31 s, starting 31 s after subscription.
        // bindUntilEvent(PAUSE) and onPause's unsubscribe both end it.
        refreshTimerSubscription = Observable.interval(REFRESH_INTERVAL_SECONDS, REFRESH_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    private void onTimerTick(Long tick) {
        // Timer polls pass false, so they only ever raise the meter and stay silent on errors.
        fetchMeterFare(false);
    }

    /**
     * Builds the fare label from the route's min and max, adding surge and subtracting the coupon,
     * each clamped at 0. Example: min 8000, max 10000, surge 2000, coupon 3000 gives 7000 and 9000
     * in range_fare_format. A METER fare whose bounds come out equal shows a single amount.
     */
    private String formatFareText(int couponDiscount) {
        String fare;
        if (callDetail.estimated_route == null) {
            // A missing route gives this fixed failure text for every fare type.
            fare = "가격 정보 수신 실패";
        } else {
            int surgeFare = (callDetail.call.surge == null) ? 0 : callDetail.call.surge.amount;
            int minFare = (callDetail.estimated_route.min_fare + surgeFare - couponDiscount < 0) ? 0 : callDetail.estimated_route.min_fare + surgeFare - couponDiscount;
            int estimatedFare = (callDetail.estimated_route.max_fare + surgeFare - couponDiscount < 0) ? 0 : callDetail.estimated_route.max_fare + surgeFare - couponDiscount;

            // FIXED fares ignore the route bounds and show fixed_fare minus the coupon, clamped at
            // 0.
            if (callDetail.call.fare_type == Call.FareType.FIXED) {
                int price = (callDetail.call.fixed_fare - couponDiscount < 0) ? 0 : callDetail.call.fixed_fare - couponDiscount;
                fare = String.format(getString(R.string.fare_format), TextFormatter.formatMoney(price));
            } else if (callDetail.call.fare_type == Call.FareType.METER && minFare == estimatedFare) {
                fare = String.format(getString(R.string.fare_format), TextFormatter.formatMoney(minFare));
            } else {
                fare = String.format(getString(R.string.range_fare_format), TextFormatter.formatMoney(minFare), TextFormatter.formatMoney(estimatedFare));
            }
        }
        return fare;
    }

    private void setupToolbar() {
        binding.toolbar.inflateMenu(R.menu.menu_riding);
        // The emergency item uses an action view, which needs its own click listener; the menu
        // listener below handles the other items.
        binding.toolbar.getMenu().findItem(R.id.emergency).getActionView().setOnClickListener(this::onEmergencyClick);
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItemClick);
    }

    private void onEmergencyClick(View view) {
        showEmergencyDialog();
    }

    /**
     * Consumes every item, including taps rejected by checkDoubleTab; only pay_info does anything.
     */
    private boolean onToolbarMenuItemClick(MenuItem menuItem) {
        if (checkDoubleTab()) return true;

        switch (menuItem.getItemId()) {
            case R.id.pay_info:
                showPaymentInfoDialog(callDetail);
                return true;
        }
        return true;
    }

    /**
     * A null driver leaves the whole section untouched. Otherwise the photo is loaded with fit and
     * centerCrop, falling back to the default image when there is no URL or the load fails.
     */
    private void showDriverInfo(Driver driver) {
        if (driver != null) {
            if (driver.profile_img != null) {
                Picasso.with(getActivity())
                        .load(driver.profile_img)
                        .fit()
                        .centerCrop()
                        .into(binding.driverImage, new Callback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                binding.driverImage.setImageResource(R.drawable.kakao_default_profile_image);
                            }
                        });
            }
            else {
                binding.driverImage.setImageResource(R.drawable.kakao_default_profile_image);
            }

            binding.driverDrivingTv.setText(String.format(getStringSafely(R.string.riding_driver_driving), driver.name));

            // FIXED lays the fare row out horizontally with pay labels; METER lays it out
            // vertically with current and estimate labels.
            if (callDetail.call.fare_type == Call.FareType.FIXED) {
                binding.fareContent.setOrientation(LinearLayout.HORIZONTAL);
                binding.currentFare.setText(R.string.riding_pay_fare);
                binding.payFare.setText(R.string.riding_pay_fare);
                binding.tip.setText(R.string.riding_tip_fixed);
            } else if (callDetail.call.fare_type == Call.FareType.METER) {
                binding.fareContent.setOrientation(LinearLayout.VERTICAL);
                binding.currentFare.setText(R.string.riding_current_fare);
                binding.payFare.setText(R.string.riding_estimate_fare);
                binding.tip.setText(R.string.riding_tip_meter);
            }
        }
    }

    /**
     * Adds estimated_time seconds to status_updated_at. For example, a status time of 14:05:00
     * plus 1500 s gives 14:30:00, formatted with simple_time_format. status_updated_at must not be
     * null here.
     */
    private String getEstimatedArrivalTime() {
        Date callTime = callDetail.call.status_updated_at;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(callTime.getTime());
        calendar.add(Calendar.SECOND, callDetail.call.estimated_time);
        return new SimpleDateFormat(getStringSafely(R.string.simple_time_format), Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * A null call gives "-". A call without a status time is shown as the current time.
     */
    private String formatDepartureTime(Call call) {
        String departureTime = "-";
        if (call != null) {
            Date departureDate = call.status_updated_at;
            if(departureDate == null) {
                departureDate = new Date();
            }
            departureTime = new SimpleDateFormat(getStringSafely(R.string.simple_time_format), Locale.getDefault()).format(departureDate);
        }

        return departureTime;
    }

    private void startBlinkAnimation() {
        // Clears any running blink first, so repeated initial fetches don't stack loops.
        stopBlinkAnimation();

        blinkAnimator = new AnimatorSet();
        blinkAnimators = new ArrayList<>();

        Animator blinkIn = AnimatorInflater.loadAnimator(getActivity(), R.animator.blink_in);
        blinkIn.setTarget(ridingMeterBinding.meterContainer);
        blinkAnimators.add(blinkIn);

        Animator blinkOut = AnimatorInflater.loadAnimator(getActivity(), R.animator.blink_out);
        blinkOut.setTarget(ridingMeterBinding.meterContainer);
        blinkAnimators.add(blinkOut);

        // The first run waits 1000 ms. Each end restarts the pair after 500 ms, so it loops until
        // stopBlinkAnimation.
        blinkAnimator.setStartDelay(1000);
        blinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                blinkAnimator.setStartDelay(500);
                blinkAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        blinkAnimator.playSequentially(blinkAnimators);
        blinkAnimator.start();
    }

    private void stopBlinkAnimation() {
        if (blinkAnimator != null) {
            // Listeners are removed before end() because end() fires onAnimationEnd, which would
            // otherwise restart the loop.
            blinkAnimator.removeAllListeners();
            blinkAnimator.end();
        }
    }

    /**
     * Fetches the call's meter fare and merges it into currentFare. The showError flag separates
     * the initial fetch (true) from timer polls (false). The request is tied to the fragment
     * lifecycle through bindToLifecycle.
     */
    private void fetchMeterFare(final boolean showError) {
        if (callDetail == null || callDetail.call == null) {
            // This toast appears whatever showError is.
            ToastUtils.toast("현재 요금 정보를 가져오는데 실패하였습니다.");
            return;
        }
        ApiClient.get().getMeterFare(callDetail.call.id)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<MeterApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(MeterApiResponse meterApiResponse) {
                        int oldFare = currentFare;
                        currentFare = meterApiResponse.fare;
                        Log.d("RidingFragment", "get current : " + currentFare);
                        // A timer poll that is not higher is discarded. For example, with
                        // currentFare 5000 and a response of 4800, the fare is restored to 5000
                        // and nothing is redrawn. On an initial fetch, 4800 replaces it.
                        if (currentFare <= oldFare && !showError) {
                            currentFare = oldFare;
                            return;
                        }

                        if (currentFare > oldFare) {
                            meterView.startAnimation(currentFare);
                        } else {
                            // A non-increasing initial fare is animated only the first time per
                            // fragment; after that it is set directly.
                            if (animated) {
                                meterView.setPriceWithoutAnimation(currentFare);
                            } else {
                                animated = true;
                                meterView.startAnimation(currentFare);
                            }
                        }
                        updateBaseFare(meterApiResponse.baseFare);
                        if (showError) {
                            startBlinkAnimation();
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException e, com.kakao.wheel.model.Error error) {
                        // Only when the base subscriber leaves the error unhandled, and only on an
                        // initial fetch, does code 7007 produce a toast. The method returns true
                        // either way.
                        if (!super.onApiError(e, error)) {
                            if (showError && error.code == 7007) {
                                ToastUtils.toast("현재 요금 정보를 가져오는데 실패하였습니다.");
                            }
                        }
                        return true;
                    }
                });
    }

    /**
     * A zero base is only applied while nothing is stored, so a nonzero base is never cleared by a
     * later zero. For example, with 3000 stored an incoming 0 is ignored; with 0 stored an
     * incoming 2500 is applied and shown.
     */
    private void updateBaseFare(int base) {
        if (baseFare == 0 || base != 0) {
            baseFare = base;
            String text = (base == 0) ? "" : " " + String.format(getString(R.string.riding_base_fare_format), TextFormatter.formatMoney(base));
            // The text is written only for METER fares; FIXED fares use this view for the coupon
            // suffix.
            if (callDetail.call.fare_type == Call.FareType.METER) {
                binding.baseFare.setText(text);
            }
        }
    }

    public void showPaymentInfoDialog(CallDetail callDetail) {
        // Needs an attached activity. It returns early when that activity is finishing or the call
        // or its driver is missing.
        if (getActivity().isFinishing() || callDetail == null || callDetail.call == null || callDetail.call.driver == null) return;

        this.paymentInfoDialog = OverFareDialogs.showPaymentInfoDialog(getActivity());
    }

    /**
     * Builds the text passed to MessageUtils.sendSafeMsg: the format header, a blank line, origin,
     * destination, departure time, then arrival time (unless the destination is DIRECT_INPUT),
     * then the masked driver name.
     */
    private String buildSafeMessage() {
        String startLocation = "- " + getString(R.string.start_location) + " : " + callDetail.call.origin.getTitle();
        String endLocation = "- " + getString(R.string.end_location) + " : " + callDetail.call.destination.getTitle();
        String departTime = "- " + getString(R.string.start_time) + " : " + formatDepartureTime(callDetail.call);
        String arriveTime = "";
        if(callDetail != null && callDetail.call != null && callDetail.call.destination != null && LocationItem.LocationType.DIRECT_INPUT != callDetail.call.destination.getType()) {
            arriveTime = "- " + getString(R.string.estimate_time) + " : " + getEstimatedArrivalTime();
        }
        String driverName = "- " + getString(R.string.driver_name) + " : " + TextFormatter.maskName(callDetail.call.driver.name) + " 기사님";

        // An empty arriveTime drops the whole line, so no blank line is left before the driver
        // name.
        String message = getString(R.string.riding_safe_message_format) + "\n\n" +
                startLocation + "\n" + endLocation + "\n" +
                departTime + "\n" +
                (TextUtils.isEmpty(arriveTime) ? "" : arriveTime + "\n") +
                driverName;

        return message;
    }

    /**
     * Calls showDialog with the three kin_driving resources, then shows a preview dialog themed
     * through a ContextThemeWrapper. The preview uses the same fields and arrival-time rule as
     * buildSafeMessage. The message itself is built only when the send button is pressed.
     */
    @OnClick(R.id.btn_send_info)
    protected void sendSafeMessage() {
        if (checkDoubleTab()) return;

        showDialog(R.string.kin_driving, R.string.kin_driving_safemsg, R.string.kin_driving_safemsg_click);

        ContextThemeWrapper ctw = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Alert);
        View view = LayoutInflater.from(ctw).inflate(R.layout.dialog_safe_message, null);
        DialogSafeMessageBinding dialogSafeMessageBinding = DataBindingUtil.bind(view);
        dialogSafeMessageBinding.startLocation.setText(callDetail.call.origin.getTitle());
        dialogSafeMessageBinding.endLocation.setText(callDetail.call.destination.getTitle());
        dialogSafeMessageBinding.departTime.setText(formatDepartureTime(callDetail.call));
        if(callDetail != null && callDetail.call != null && callDetail.call.destination != null && LocationItem.LocationType.DIRECT_INPUT != callDetail.call.destination.getType()) {
            dialogSafeMessageBinding.arriveTime.setText(getEstimatedArrivalTime());
        } else {
            dialogSafeMessageBinding.arriveTimeWrapper.setVisibility(View.GONE);
        }

        safeMessageDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.sending, (DialogInterface dialog, int which) -> MessageUtils.sendSafeMsg(getActivity(), buildSafeMessage()))
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * When more time has passed since status_updated_at than the Properties limit, only a call to
     * the driver is offered. Otherwise the issue dialog offers cancel-and-report or a phone call.
     */
    @OnClick(R.id.report_issue_button)
    protected void showIssuePopUp() {
        if (checkDoubleTab()) return;

        // Runs before the branch, so every accepted tap is counted.
        logIssueClickedEvent();

        long elapsedMins = System.currentTimeMillis() - callDetail.call.status_updated_at.getTime();
        if (elapsedMins > Properties.getInstance().getStopDrivingWithoutUserLimitMins()) {
            phoneCallDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                    .setMessage("기사님과 통화하시겠습니까?")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.phone_calling, (DialogInterface dialog, int which) -> PhoneCaller.makePhoneCall(getActivity(), callDetail.call.driver.phone))
                    .show();
        } else {
            issueDialog = OverFareDialogs.showIssueDialog(
                    getActivity(),
                    this::showCancelCallDialog,
                    this::showPhoneCallDialog);
        }
    }

    /**
     * Confirming hands callDetail.call to a RidingReportListener host; with any other activity the
     * confirm button does nothing.
     */
    private void showCancelCallDialog(View view) {
        cancelCallDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setMessage("호출을 취소하시겠습니까?\n취소 시, 운행이 종료되고\n해당 내용은 고객센터로 신고됩니다.")
                .setNegativeButton(R.string.close, null)
                .setPositiveButton("호출 취소", (DialogInterface dialog, int which) -> {
                    if (getActivity() instanceof RidingReportListener) {
                        ((RidingReportListener) getActivity()).onRidingReportDriver(callDetail.call);
                    }
                })
                .show();
    }

    /**
     * Same call prompt as the long-ride branch of showIssuePopUp; it is kept in phoneCallDialog
     * for dismissal.
     */
    private void showPhoneCallDialog(View view) {
        phoneCallDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setMessage("기사님과 통화하시겠습니까?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.phone_calling, (DialogInterface dialog, int which) -> PhoneCaller.makePhoneCall(getActivity(), callDetail.call.driver.phone))
                .show();
    }

    /**
     * The dialog is kept so onDestroyView can dismiss it.
     */
    protected void showEmergencyDialog() {
        if (checkDoubleTab()) return;

        this.emergencyDialog = OverFareDialogs.showCallEmergencyForRidingDialog(getActivity());
    }

    /**
     * Maps elapsed time since status_updated_at to a bucket resource and passes it to showDialog.
     * Example: 420000 ms (7 minutes) selects min_in_10. A negative delta keeps min_unknown. Any
     * exception is swallowed so the issue flow continues.
     */
    private void logIssueClickedEvent() {
        try {
            if (callDetail != null && callDetail.call != null && callDetail.call.status_updated_at != null) {
                final Date callTime = callDetail.call.status_updated_at;
                Calendar curTime = Calendar.getInstance();
                long delta = curTime.getTimeInMillis() - callTime.getTime();
                int resId = R.string.kin_driving_issue_min_unknown;

                if (delta >= 0 && delta < ONE_MINUTE_MILLIS) {
                    resId = R.string.kin_driving_issue_min_in_1;
                } else if (delta >= ONE_MINUTE_MILLIS && delta < FIVE_MINUTES_MILLIS) {
                    resId = R.string.kin_driving_issue_min_in_5;
                } else if (delta >= FIVE_MINUTES_MILLIS && delta < TEN_MINUTES_MILLIS) {
                    resId = R.string.kin_driving_issue_min_in_10;
                } else if (delta >= TEN_MINUTES_MILLIS && delta < FIFTEEN_MINUTES_MILLIS) {
                    resId = R.string.kin_driving_issue_min_in_15;
                } else if (delta >= FIFTEEN_MINUTES_MILLIS && delta < TWENTY_MINUTES_MILLIS){
                    resId = R.string.kin_driving_issue_min_in_20;
                } else if (delta >= TWENTY_MINUTES_MILLIS) {
                    resId = R.string.kin_driving_issue_min_over_20;
                }
                showDialog(R.string.kin_driving, R.string.kin_driving_issue_clicked, resId);
            }
        } catch (Exception e) {
            //-- no-op
        }
    }

    /**
     * Ignored when the fragment is detached, there is no call, or the fare is FIXED. A FARE event
     * only raises the meter: from 5000, an event of 5200 animates to 5200, while 4900 changes
     * nothing. The base fare is updated in both cases. Other event types are ignored.
     */
    public void onReceiveEvent(BusEvent busEvent) {
        if (!isAdded() || callDetail == null || callDetail.call == null || callDetail.call.fare_type == Call.FareType.FIXED) return;
        switch (busEvent.type) {
            case "FARE":
                int fare = ((FareEvent) busEvent).fare;
                if(currentFare < fare) {
                    currentFare = fare;
                    meterView.startAnimation(currentFare);
                }
                updateBaseFare(((FareEvent) busEvent).base);
                break;
            default:
                break;
        }
    }

    public void onReceiveObjectEvent(Object object) {
        // A fare dialog event replaces callDetail with the cached one and redraws the fare labels.
        if (object instanceof OverFareDialogs.DialogEvent) {
            callDetail = CallCache.getCache();
            updateFareViews();
        } else if (object instanceof BusEvent) {
            onReceiveEvent((BusEvent) object);
        }
    }
}
