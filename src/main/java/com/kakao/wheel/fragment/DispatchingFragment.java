/*
 * Shows the waiting screen while a ride call is being dispatched. It renders the route, payment
 * and fare from the CallOption given in the arguments, rotates tip texts, and reacts to bus events
 * that update the progress title and enable the cancel button. While resumed it polls every 10
 * seconds: it fetches the owner, then either the ongoing call or the cached call, and reports
 * status changes to the hosting activity through DispatchingListener. Retry opens FareTypeFragment
 * and sends the chosen fare as a cancel-and-retry request, while cancel shows a confirmation
 * dialog first. CallCache holds the call state that most of these steps read or write.
 */
package com.kakao.wheel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Optional;
import com.kakao.wheel.BuildConfig;
import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.config.AppConfig;
import com.kakao.wheel.databinding.CallInfoContainerBinding;
import com.kakao.wheel.databinding.FragmentDispatchingBinding;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.connection.model.recv.AddedCallInListPushMessage;
import com.kakao.wheel.exception.DispatchingException;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.bus.event.BusEvent;
import com.kakao.wheel.bus.event.CallApiResultEvent;
import com.kakao.wheel.bus.event.CallProgressEvent;
import com.kakao.wheel.util.EventBus;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.DialogHelper;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.CardInfo;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.Owner;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.SurgeFare;
import com.kakao.wheel.model.event.WaitingCallTimerStart;
import com.kakao.wheel.model.wrapper.CallApiResponse;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DispatchingFragment extends BaseBindingFragment<FragmentDispatchingBinding> {

    /**
     * Assigned from getBinding() in onViewCreated; the view updates below go through it.
     */
    FragmentDispatchingBinding binding;

    /**
     * Tag under which FareTypeFragment is shown in the child fragment manager, so that
     * onViewCreated and fetchCall can find and dismiss it.
     */
    public static final String FRAGMENT_TAG_FARE_TYPE = "fare type";

    /**
     * Implemented by the hosting activity. Every callback is reached only after an instanceof
     * check, so a host without this interface simply gets no notifications.
     */
    public interface DispatchingListener {
        void syncOnGoingCall(CallDetail callDetail);

        void syncCompletedCall(CallDetail callDetail);

        void onCallCancelBeforeDispatch(String callId);
    }

    /**
     * Ride request read from the arguments or the saved state. A successful retry overwrites its
     * fare type, fixed fare and retry count, and onSaveInstanceState writes it back under the same
     * "call" key.
     */
    private CallOption callOption;

    /**
     * Dialog opened for an AddedCallInListPushMessage. It is closed by dismissWaitingDialog on the
     * next pause, after 8 seconds, on a new push, or on destroy.
     */
    private Dialog waitingDialog;

    /**
     * Timer that periodically posts the next service tip into tvProgressNotice; startTipRotation
     * cancels it when the waiting-tip rotation takes over.
     */
    private Timer tipTimer = null;
    /**
     * Display order of serviceTips indexes built by shuffleTips. The LinkedHashSet keeps insertion
     * order and drops duplicate draws, and tipIterator walks it for nextTip.
     */
    private Set<Integer> tipIndexes = new LinkedHashSet<>();
    private Iterator<Integer> tipIterator;

    /**
     * Position in the waiting_tips array shown in the title; it wraps to 0 after the last entry.
     */
    private int waitingTipIndex = 0;

    private String[] serviceTips; // 호출 중 팁

    private Dialog cancelDialog; // 호출 취소 다이얼로그
    /**
     * Latest status-polling subscription, kept so that onDestroyView can unsubscribe it.
     */
    private Subscription subscription;

    /**
     * Highest pushCount and time seen in CALL_PROGRESS events, used to ignore older pushes. Both
     * are reset to 0 when a retry puts the call back into dispatching.
     */
    private int lastPushCount = 0;
    private int lastTime = 0;

    /**
     * Stores the option under the "call" key, the same key that onCreate and onSaveInstanceState
     * use.
     */
    public static Fragment newInstance(CallOption option) {
        Fragment fragment = new DispatchingFragment();
        Bundle args = new Bundle();
        args.putParcelable("call", option);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The application context is used here because the fragment has no context of its own until it
     * is attached.
     */
    public DispatchingFragment() { serviceTips = BaseApplication.context.getResources().getStringArray(R.array.dispatch_service_tips); }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_dispatching;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("call", callOption);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh fragment reads the option from its arguments. A recreated one reads it from the
        // saved state, which carries any changes made by retries.
        if (savedInstanceState == null) {
            callOption = getArguments().getParcelable("call");
        } else {
            callOption = savedInstanceState.getParcelable("call");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        binding = getBinding();
        final CallInfoContainerBinding callInfoContainerBinding = binding.callInfoContainer;
        // Retry stays hidden until a waiting push arrives or the cached call already has kind 40.
        binding.retryButton.setVisibility(View.GONE);

        if (callOption != null) {

            callInfoContainerBinding.startLocationText.setText(callOption.startLocationItem.getTitle());
            callInfoContainerBinding.endLocationText.setText(callOption.endLocationItem.getTitle());
            // A missing card shows the card_get_fail text. A coupon appends ", " and its formatted
            // discount after the card name.
            final String cardName = Optional.fromNullable(callOption.card)
                    .transform(DispatchingFragment::cardNameOf)
                    .or(getString(R.string.card_get_fail));
            final String couponDiscountFare = (callOption.coupon == null) ? "" : ", " + String.format(getString(R.string.callhome_discount_fare), TextFormatter.formatMoney(callOption.coupon.discount_value));
            callInfoContainerBinding.payment.setText(cardName + couponDiscountFare);
            callInfoContainerBinding.fare.setText(buildFareText());

        }

        // Each AddedCallInListPushMessage opens the waiting dialog, until the view is destroyed.
        EventBus.getInstance().listen(AddedCallInListPushMessage.class)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showWaitingDialog);

        // The tip order is built before the timer starts, because the timer's nextTip reads
        // tipIterator.
        shuffleTips();
        scheduleTipUpdates();

        // Kind 40 is the value showWaitingDialog writes into the cache. A recreated view therefore
        // restores the retry button and starts the waiting tips with no delay.
        CallDetail currentOnGoingCallDetail = CallCache.get();
        if (currentOnGoingCallDetail != null &&
            currentOnGoingCallDetail.call != null &&
            currentOnGoingCallDetail.call.kind == 40)
        {
            binding.retryButton.setVisibility(View.VISIBLE);
            startTipRotation(0L);
        }

        // A fare-type picker left over from before recreation is dismissed rather than restored.
        FareTypeFragment fareTypeFragment = (FareTypeFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_FARE_TYPE);
        if (fareTypeFragment != null) {
            fareTypeFragment.dismiss();
        }
    }

    private static String cardNameOf(CardInfo card) {
        return card.cardName;
    }

    /**
     * Opens the waiting dialog and arranges for it to close on the next PAUSE or after 8 seconds,
     * whichever comes first; the timer is bound until PAUSE, so it stops when the pause closes the
     * dialog. It also shows retry and starts the waiting-tip rotation, with the first tip at the
     * same 8 seconds. Finally it marks the cached call with kind 40 so onViewCreated can restore
     * this state.
     */
    private void showWaitingDialog(final AddedCallInListPushMessage message) {

        Context context = new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog_Alert);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_waiting_noti, null);

        // Closes any earlier waiting dialog so that a second push does not stack dialogs.
        dismissWaitingDialog();
        waitingDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setView(contentView)
                .setCancelable(true)
                .show();

        // first() keeps only the next PAUSE, so this listener fires once and then ends.
        lifecycle().filter(DispatchingFragment::isPauseEvent)
                .first()
                .subscribe(this::onLifecycleEvent);

        Observable.timer(8L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWaitingTimeout);

        binding.retryButton.setVisibility(View.VISIBLE);
        startTipRotation(8L);

        CallDetail call = CallCache.get();
        call.call.kind = 40;
        CallCache.set(call);
    }

    private static Boolean isPauseEvent(FragmentEvent event) {
        return event == FragmentEvent.PAUSE;
    }
    private void onLifecycleEvent(FragmentEvent event) {
        dismissWaitingDialog();
    }
    private void onWaitingTimeout(Long aLong) {
        dismissWaitingDialog();
    }

    /**
     * Listeners are subscribed again on every resume, because both the bus listener and status
     * polling are bound until PAUSE.
     */
    @Override
    public void onResume() {
        super.onResume();

        binding.ripple.startRippleAnimation();
        // Enabled only when the cached call has a non-empty id; a later CallApiResultEvent can
        // toggle it again.
        binding.callCancelButton.setEnabled(canCancelCall());

        EventBus.getInstance().listen(BusEvent.class)
                .filter(DispatchingFragment::isNonNullBusEvent)
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiveEvent);

        startStatusPolling();
    }
    private static Boolean isNonNullBusEvent(BusEvent event) { return event != null; }

    @Override
    public void onPause() {
        super.onPause();

        binding.ripple.stopRippleAnimation();
    }

    /**
     * The tip timer runs on its own thread and is not tied to the lifecycle, so it is cancelled
     * here explicitly.
     */
    @Override
    public void onDestroy() {
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        dismissWaitingDialog();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the latest polling stream, which is also bound until PAUSE.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Swaps the service tips for the waiting tips. It cancels the tip timer, hides
     * tvProgressNotice, and writes a waiting tip into the title every 10 seconds after the given
     * delay, until the view is destroyed. For example, a delay of 8 shows tips at 8 s, 18 s, 28 s
     * and so on.
     */
    private void startTipRotation(long delay) {
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        binding.tvProgressNotice.setVisibility(View.GONE);
        // onBackpressureDrop drops ticks that arrive while the main thread is still busy, instead
        // of queuing them.
        Observable.interval(delay, 10L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(this::updateWaitingTip);
    }

    /**
     * Cycles through waiting_tips in order. With 3 entries the index goes 0, 1, 2, 0, because the
     * wrap happens once the index reaches length - 1.
     */
    private void updateWaitingTip(Long aLong) {
        String[] messages = BaseApplication.context.getResources().getStringArray(R.array.waiting_tips);
        binding.title.setText(messages[waitingTipIndex]);

        if (waitingTipIndex >= messages.length - 1) {
            waitingTipIndex = 0;
        } else {
            waitingTipIndex++;
        }
    }

    private void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Cancel and retry both need the server id of the cached call; without it there is nothing to
     * reference on the server.
     */
    private boolean canCancelCall() {
        CallDetail callDetail = CallCache.get();

        return callDetail != null && callDetail.call != null && !TextUtils.isEmpty(callDetail.call.id);
    }

    /**
     * Builds a random order of every tip index except 0, then appends 0, so index 0 is shown last
     * in each cycle. The loop keeps drawing until it has length - 1 distinct non-zero indexes;
     * repeat draws are absorbed by the set. For example, 4 tips could give 3, 1, 2, 0. If anything
     * throws, the order falls back to descending: 3, 2, 1, 0.
     */
    private void shuffleTips() {
        try {
            Random random = new Random();

            while (tipIndexes.size() < serviceTips.length - 1) {
                Integer index = random.nextInt(serviceTips.length);

                if (index == 0) {
                    continue;
                }

                tipIndexes.add(index);
            }

            tipIndexes.add(0);
            tipIterator = tipIndexes.iterator();

        } catch (Exception e) {
            tipIndexes.clear();

            for (int i = serviceTips.length - 1; i >= 0; i--) {
                tipIndexes.add(i);
            }

            tipIterator = tipIndexes.iterator();
        }
    }

    /**
     * Restarts the service-tip timer, which fires every AppConfig.TIP_UPDATE_RATE milliseconds
     * starting one period from now. The timer thread posts nextTip to the main looper, because
     * views may only be changed there. If scheduling throws, the timer is discarded and no tips
     * rotate.
     */
    private void scheduleTipUpdates() {
        if (tipTimer != null) { tipTimer.cancel(); }
        tipTimer = new Timer();

        try {
            tipTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(() -> binding.tvProgressNotice.setText(nextTip()));
                }
            }, AppConfig.TIP_UPDATE_RATE, AppConfig.TIP_UPDATE_RATE);
        } catch (Exception e) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }

    /**
     * Restarts the iterator at the end of the order so the tips loop endlessly. Any exception
     * while reading a tip yields the dispatch_guide text instead.
     */
    final String nextTip() {
        try {

            if (!tipIterator.hasNext()) {
                tipIterator = tipIndexes.iterator();
            }

            return serviceTips[tipIterator.next()];
        } catch (Exception e) {
            return getStringSafely(R.string.dispatch_guide);
        }
    }

    /**
     * Sends cancel-and-retry for the cached call, with fixedFare for a fixed fare or null for a
     * metered fare. If the response has a call, that call replaces the cached one and
     * WaitingCallTimerStart is posted. The fare type, fixed fare and retry count are then copied
     * into callOption and the fare text is redrawn. A call back in DISPATCHING resets the progress
     * counters and the title; any other status is handed to the host. HTTP 500 goes to
     * handleRetryError and HTTP 400 to handleFareError.
     */
    private void retryCallWithFareType(final Integer fixedFare) {

        final CallDetail callDetail = CallCache.get();
        if (callDetail != null && callDetail.call != null && !TextUtils.isEmpty(callDetail.call.id)) {
            ApiClient.get()
                    .cancelAndRetryCall(callDetail.call.id, fixedFare)
                    .compose(bindToLifecycle())
                    .subscribe(new ApiSubscriber<CallApiResponse>(getActivity()) {
                        @Override
                        public void onApiResponse(CallApiResponse callApiResponse) {

                            if (callApiResponse != null && callApiResponse.getCall() != null) {

                                final Call call = callApiResponse.getCall();

                                // The cached detail keeps its other data and takes the returned
                                // call.
                                callDetail.call = call;
                                CallCache.set(callDetail);

                                EventBus.getInstance().post(new WaitingCallTimerStart());

                                // The fare settings follow the server's answer rather than the
                                // picker's choice, so the fare text shows what the server
                                // returned.
                                callOption.useFixedFare = call.fare_type == Call.FareType.FIXED;
                                callOption.fixedFare = call.fixed_fare;

                                callOption.retryCount = call.retry_count;

                                binding.callInfoContainer.fare.setText(buildFareText());

                                if (call.status == Call.Status.DISPATCHING) {
                                    ToastUtils.toast("재요청을 보냈습니다.");
                                    // Without this reset, CALL_PROGRESS events of the new dispatch
                                    // round carrying lower counts would be ignored by
                                    // onReceiveEvent.
                                    lastPushCount = 0;
                                    lastTime = 0;
                                    if (binding != null) binding.title.setText(String.format(getString(R.string.dispatch_calling)));
                                } else {
                                    if (getActivity() instanceof DispatchingListener) {
                                        ((DispatchingListener) getActivity()).syncOnGoingCall(callDetail);
                                    }
                                }


                                // Switches the screen back to service tips and hides retry until
                                // the next waiting push.
                                binding.tvProgressNotice.setVisibility(View.VISIBLE);
                                binding.retryButton.setVisibility(View.GONE);

                            } else {
                                if (BuildConfig.BUILD_TYPE.endsWith("release")) {
                                    ToastUtils.toast("재시도 응답값 이상");
                                }
                            }
                        }

                        @Override
                        public boolean onApiError(HttpException e, Error error) {

                            if (e.code() == 500) {
                                handleRetryError(error);
                            }else if(e.code() == 400){
                                handleFareError(error);
                            }

                            // true is returned for every status; codes other than 500 and 400
                            // trigger nothing here.
                            return true;
                        }

                        @Override
                        public void onException(Throwable e) {
                            super.onException(e);

                            if (e instanceof UnknownHostException) {
                            } else if (e instanceof SocketTimeoutException) {
                            }

                        }

                    });

        } else {

            if (BuildConfig.BUILD_TYPE.endsWith("release")) {
                ToastUtils.toast("재시도 실패");
            }

        }

    }

    /**
     * Error code 7012 triggers a fresh owner and call status fetch. Any other code shows the
     * unknown-error dialog with the server message. If reading the error fails, for example
     * because error is null, the dialog is shown without a message.
     */
    private void handleRetryError(Error error) {
        try {
            switch (error.code) {
                case 7012:
                    fetchOwnerInfo();
                    break;
                default:
                    ApiActions.showUnknownErrorDialog(getActivity(), error.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApiActions.showUnknownErrorDialog(getActivity(), null);
        }
    }

    /**
     * Code 1008 restarts status polling. Other codes show the unknown-error dialog, with a null
     * message if reading the error fails.
     */
    private void handleFareError(Error error) {
        try {
            switch (error.code) {
                case 1008:
                    startStatusPolling();
                    break;
                default:
                    ApiActions.showUnknownErrorDialog(getActivity(), error.message);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApiActions.showUnknownErrorDialog(getActivity(), null);
        }
    }

    /**
     * Polls every 10 seconds, the first time after 10, until PAUSE. Each call replaces the stored
     * subscription, so only the latest one is kept for onDestroyView.
     */
    private void startStatusPolling() {
        subscription =  Observable.interval(10L, 10L, TimeUnit.SECONDS)
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureDrop()
                .subscribe(this::onRetryTimer);
    }

    /**
     * Polling does nothing while no call is cached.
     */
    private void onRetryTimer(Long aLong) {
        if (CallCache.get() != null) {
            fetchOwnerInfo();
        }
    }

    /**
     * Refreshes the owner, with ApiActions.UPDATE_OWNER_ACTION applied to each result before it
     * reaches the subscriber. If the owner has an ongoing_call_id, the ongoing call is fetched;
     * otherwise the cached call is read again by its id. API errors are reported as handled and
     * cause no further action.
     */
    private void fetchOwnerInfo() {

        ApiClient.get()
                .getUserInfo()
                .doOnNext(ApiActions.UPDATE_OWNER_ACTION)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Owner>(getActivity()) {

                    @Override
                    public void onApiResponse(Owner owner) {

                        final CallDetail callDetail = CallCache.get();

                        if (owner.ongoing_call_id != null) {
                            fetchOngoingCall();
                        } else if (callDetail != null && callDetail.call != null) {
                            fetchCall(callDetail.call.id);
                        }

                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {

                        return true;
                    }

                });

    }

    /**
     * Only USER_WAITING, DRIVING, DISPATCHED and DRIVER_ARRIVED are cached and passed to
     * syncOnGoingCall. Any other status, or a response without a call, leaves the screen
     * unchanged.
     */
    private void fetchOngoingCall() {

        ApiClient.get()
                .getOngoingCall()
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<CallDetail>(getActivity()) {

                    @Override
                    public void onApiResponse(CallDetail callDetail) {

                        if (callDetail == null || callDetail.call == null) {
                            return;
                        }

                        switch (callDetail.call.status) {

                            case USER_WAITING:
                            case DRIVING:
                            case DISPATCHED:
                            case DRIVER_ARRIVED:

                                CallCache.set(callDetail);

                                if (getActivity() instanceof DispatchingListener) {
                                    ((DispatchingListener) getActivity()).syncOnGoingCall(callDetail);
                                }

                                break;

                        }
                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {

                        return true;
                    }

                });

    }

    /**
     * Ignores calls with no status or with kind 20 before touching the cache. Otherwise it merges
     * the fetched call into the cache with setOnlyCallData and reads CallCache again, so the
     * switch sees the merged detail. Completed, canceled-after-dispatch, dispatch-failed and
     * terminated statuses go to syncCompletedCall.
     */
    private void fetchCall(final String callId) {

        ApiClient.get()
                .getCall(callId)
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Call>(getActivity()) {

                    @Override
                    public void onApiResponse(Call call) {

                        if (call == null || call.status == null ||
                                call.kind == 20) {
                            return;
                        }

                        CallCache.setOnlyCallData(call);
                        CallDetail callDetail = CallCache.get();

                        switch (callDetail.call.status) {

                            case DRIVING_COMPLETED:
                            case CANCELED_AFTER_DISPATCH_BY_USER:
                            case CANCELED_AFTER_DISPATCH_BY_DRIVER:
                            case DISPATCHING_FAILED:
                            case TERMINATED_BY_USER:
                            case TERMINATED_BY_ADMIN:

                                if (getActivity() instanceof DispatchingListener) {
                                    ((DispatchingListener) getActivity()).syncCompletedCall(callDetail);
                                }

                                break;

                        }

                        // This runs for any accepted status, not only the terminal ones handled
                        // above.
                        FareTypeFragment fareTypeFragment = (FareTypeFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_FARE_TYPE);
                        if (fareTypeFragment != null) {
                            fareTypeFragment.dismiss();
                        }

                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {

                        return true;
                    }

                });

    }

    /**
     * Builds the fare text for callOption. A fixed fare uses fixedFare as both bounds; a metered
     * fare uses estimateFare's min and max plus the surge amount. The coupon discount is
     * subtracted from both bounds and clamped at 0. For example, metered 10000 to 12000 with surge
     * 2000 and coupon 3000 gives 9000 to 11000, shown as a range, while equal bounds use the
     * single-fare format. A zero fixed fare or a missing estimate shows a fixed failure text.
     */
    private CharSequence buildFareText() {
        final boolean fixedFareOn = callOption.useFixedFare;
        final int fixedFare = callOption.fixedFare;

        String fareText;

        if ((fixedFareOn && fixedFare == 0) || (!fixedFareOn && callOption.estimateFare == null)) {
            fareText = "가격 정보 수신 실패";
        } else {
            int surgeAmount = 0;

            // Surge is added only to metered fares.
            if (!fixedFareOn) {
                final SurgeFare surgeFare = callOption.surgeFare;
                surgeAmount = Optional.fromNullable(surgeFare)
                        .transform(DispatchingFragment::surgeAmountOf)
                        .or(0);
            }

            final Coupon coupon = callOption.coupon;
            final int couponDiscountFare = Optional.fromNullable(coupon)
                    .transform(DispatchingFragment::couponDiscountOf)
                    .or(0);

            final int minFare = fixedFareOn ? fixedFare : callOption.estimateFare.min_fare;
            final int maxFare = fixedFareOn ? fixedFare : callOption.estimateFare.max_fare;

            final int minFareWithSurgeAndCoupon = Math.max(0, minFare + surgeAmount - couponDiscountFare);
            final int maxFareWithSurgeAndCoupon = Math.max(0, maxFare + surgeAmount - couponDiscountFare);

            fareText = (minFareWithSurgeAndCoupon == maxFareWithSurgeAndCoupon)
                    ? getString(R.string.fare_format, TextFormatter.formatMoney(minFareWithSurgeAndCoupon))
                    : getString(R.string.range_fare_format, TextFormatter.formatMoney(minFareWithSurgeAndCoupon), TextFormatter.formatMoney(maxFareWithSurgeAndCoupon));
        }

        return fareText;
    }
    private static Integer surgeAmountOf(SurgeFare fare) { return fare.amount; }
    private static Integer couponDiscountOf(Coupon coupon) { return coupon.discount_value; }

    /**
     * Opens FareTypeFragment so the user can choose a metered or fixed fare; the choice goes to
     * onFareTypeSelected. Double taps and calls without a server id are rejected first. Once
     * retryCount reaches the configured changeFixedFare.retryCount, fixed fare is preselected
     * before the option is handed to the picker.
     */
    @OnClick(R.id.retry_button)
    public void retryCall() {
        if (checkDoubleTab()) {
            return;
        }

        trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_retry_call, R.string.kin_dispatching_retry_call_click);

        if (!canCancelCall()) {

            ToastUtils.toast(R.string.dispatch_call_api_not_responded_yet);

        } else {

            final FareTypeFragment fareTypeFragment = new FareTypeFragment();
            // This listener only logs the selected type; the actual request starts from
            // setOnCallListener.
            fareTypeFragment.setOnFareOptionChangeListener(new FareTypeFragment.FareOptionListener() {
                @Override
                public void onFareTypeChanged(Call.FareType type) {
                    trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_fare_type_select, callOption.useFixedFare ? R.string.kin_dispatching_fare_type_select_fixed : R.string.kin_dispatching_fare_type_select_meter);
                }

                @Override
                public void onFareChanged(int additionalFare) {}
            });
            fareTypeFragment.setOnCallListener((type, fixedFare) -> onFareTypeSelected(fareTypeFragment, type, fixedFare));
            fareTypeFragment.show(getChildFragmentManager(), FRAGMENT_TAG_FARE_TYPE);

            // Set after show() but before updateCallOption, so the picker receives the adjusted
            // option.
            if (callOption.retryCount >= Properties.getInstance().changeFixedFare.retryCount) {
                callOption.useFixedFare = true;
            }

            fareTypeFragment.updateCallOption(callOption, true);

        }
    }

    /**
     * Turns the picker's result into the retry argument: a fixed fare keeps its amount and a
     * metered fare becomes null. A fixed fare of 100000 or more to a directly entered destination
     * needs confirmation in the over-fare dialog first, and cancelling there sends nothing. For
     * example, FIXED 120000 to a direct-input destination shows the dialog, while 90000 retries at
     * once.
     */
    private void onFareTypeSelected(final FareTypeFragment fragment, Call.FareType type, int fixedFare) {
        fragment.dismiss();

        final Integer fixedFareForRetryCall;
        if (type == Call.FareType.FIXED) {
            fixedFareForRetryCall = fixedFare;
        } else {
            fixedFareForRetryCall = null;
        }

        // 미터기 요금(null)은 초과 요금 확인 대상이 아님
        if (this.callOption.endLocationItem.getType() == LocationItem.LocationType.DIRECT_INPUT && fixedFareForRetryCall != null && fixedFareForRetryCall >= 100000) {
            OverFareDialogs.showOverFareDialog(getActivity(), fixedFareForRetryCall, new OverFareDialogs.OverFareListener() {
                @Override
                public void onClickCall() {
                    retryCallWithFareType(fixedFareForRetryCall);
                }

                @Override
                public void onClickCancel() { }
            });
        } else {
            retryCallWithFareType(fixedFareForRetryCall);
        }
        // Logged as soon as a type is chosen, even while the over-fare dialog is still waiting for
        // an answer.
        trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_fare_type, type == Call.FareType.FIXED ? R.string.kin_dispatching_fare_type_fixed : R.string.kin_dispatching_fare_type_meter);
        // 정액제 변경 처리 끝난 뒤 tip timer 재시작
        scheduleTipUpdates();
    }

    /**
     * Chooses between two confirmation dialogs. If retryCount has reached the configured
     * changeFixedFare.retryCount and more than timeInterval seconds have passed since the call's
     * updatedAt, the dialog offers a retry instead, which leads to retryCall. Otherwise a plain
     * yes/no dialog is shown. For example, timeInterval 60 and an update 90 s ago compare 90000 ms
     * against 60000 ms.
     */
    @OnClick(R.id.call_cancel_button)
    public void cancelCall() {
        if (checkDoubleTab()) {
            return;
        }

        if (!canCancelCall()) {
            ToastUtils.toast(R.string.dispatch_call_api_not_responded_yet);
            return;
        }

        CallDetail callDetail = CallCache.get();

        if (callDetail != null && callDetail.call != null) {
            // Math.abs below counts a server time ahead of the device clock the same way as one
            // behind it.
            Calendar createdAt = Calendar.getInstance();
            createdAt.setTime(callDetail.call.getUpdatedAt());
            Calendar current = Calendar.getInstance();

            if (callOption.retryCount >= Properties.getInstance().changeFixedFare.retryCount &&
                    Math.abs(current.getTimeInMillis() - createdAt.getTimeInMillis()) > Properties.getInstance().changeFixedFare.timeInterval * 1000) {

                cancelDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                        .setMessage("정말 취소하시겠습니까?")
                        .setSubMessage("[요금 직접 입력] 으로 다시 호출하시면 보다 빠른 귀가가 가능합니다.")
                        .setPositiveButton("호출 취소", this::onCancelCallConfirmed)
                        .setNegativeButton("다시 호출하기", this::onRetryConfirmed)
                        .show();

                return;
            }
        }

        cancelDialog = new DialogHelper.AlertDialogBuilder(getActivity())
                .setMessage(R.string.call_cancel_msg)
                .setPositiveButton(R.string.yes, this::onCancelDialogConfirmed)
                .setNegativeButton(R.string.no, this::onCancelDialogDismissed)
                .show();
    }
    /**
     * Asks the host to cancel the cached call by id and logs the event, but only when the host
     * implements DispatchingListener; the dialog reference is cleared either way.
     */
    final void onCancelCallConfirmed(DialogInterface dialog, int which) {
        if (getActivity() instanceof DispatchingListener) {
            ((DispatchingListener) getActivity()).onCallCancelBeforeDispatch(CallCache.get().call.id);

            trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_cancel, R.string.kin_dispatching_cancel_click);
        }

        cancelDialog = null;
    }
    /**
     * Clears the dialog reference before retryCall opens the fare-type picker.
     */
    final void onRetryConfirmed(DialogInterface dialog, int which) {
        cancelDialog = null;
        retryCall();
    }
    /**
     * Same effect as onCancelCallConfirmed, reached from the plain yes/no dialog.
     */
    final void onCancelDialogConfirmed(DialogInterface dialog, int which) {
        if (getActivity() instanceof DispatchingListener) {
            ((DispatchingListener) getActivity()).onCallCancelBeforeDispatch(CallCache.get().call.id);

            trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_cancel, R.string.kin_dispatching_cancel_click);
        }

        cancelDialog = null;
    }
    final void onCancelDialogDismissed(DialogInterface dialog, int which) {
        cancelDialog = null;
    }

    /**
     * Handles bus events on the main thread while the fragment is resumed and attached.
     * CALL_PROGRESS puts its message in the title, but events with an empty message or with a
     * pushCount below the last one are ignored. A time lower than the last one is only reported to
     * Crashlytics and the message is still shown; an unparsable time is skipped silently.
     */
    public void onReceiveEvent(BusEvent event) {

        if (!isAdded()) {
            return;
        }

        if (event == null) {
            return;
        }

        // The cancel button follows the call API result: OK enables it and FAIL disables it, and
        // other types leave it unchanged.
        if (event instanceof CallApiResultEvent) {
            switch (event.type) {
                case "CALLAPI_RESPONSED_OK":
                    if (binding != null)
                        binding.callCancelButton.setEnabled(true);
                    break;

                case "CALLAPI_RESPONSED_FAIL":
                    if (binding != null)
                        binding.callCancelButton.setEnabled(false);
                    break;
            }
        }

        // Checked for every event, including a CallApiResultEvent; a CALL_PROGRESS event is cast
        // to CallProgressEvent.
        switch (event.type) {
            case "CALL_PROGRESS":
                String time = ((CallProgressEvent)event).time;
                String message = ((CallProgressEvent)event).message;
                int pushCount = ((CallProgressEvent)event).pushCount;
                if (TextUtils.isEmpty(message)) return;
                // An equal pushCount passes, so a repeat of the latest push still updates the
                // title: with a last count of 3, an event with 2 is dropped and one with 3 is
                // shown.
                if (lastPushCount > pushCount) {
                    return;
                }
                try {
                    int timeValue = NumberFormat.getInstance().parse(time).intValue();
                    if (lastTime > timeValue) {
                        Crashlytics.logException(new DispatchingException());
                    } else {
                        lastTime = timeValue;
                    }
                } catch (ParseException e) { }

                // Recorded only after the checks, so the next event is compared with this one.
                lastPushCount = pushCount;

                if (binding != null) {
                    binding.title.setText(message);
                }

                break;
        }
    }
}
