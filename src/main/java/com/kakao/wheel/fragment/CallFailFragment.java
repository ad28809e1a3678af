/*
 * Shows a failed call's start and end locations, payment, expected fare and a retry hint, and lets
 * the user either go home or retry with a chosen fare type. The CallDetail comes in through
 * newInstance under the "call" key and, after recreation, is restored from saved state under the
 * same key. onViewCreated, retryCall and applyFareTypeChange all read it. Retrying shows a
 * FareTypeFragment tagged "fare type" in the child fragment manager. Its call listener routes the
 * chosen type and amount through applyFareTypeChange, which forwards them to a host implementing
 * CallFailRetryListener, asking for confirmation first for large fixed fares to a directly entered
 * destination.
 */
package com.kakao.wheel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.kakao.wheel.R;
import com.kakao.wheel.activity.MainActivity;
import com.kakao.wheel.databinding.CallFailBinding;
import com.kakao.wheel.databinding.CallInfoContainerBinding;
import com.kakao.wheel.manager.CallCache;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.Coupon;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.Properties;
import com.kakao.wheel.model.SurgeFare;

public class CallFailFragment extends BaseBindingFragment<CallFailBinding> {
    private CallFailBinding binding;
    private CallInfoContainerBinding callInfo;
    /**
     * Set in onCreate; onViewCreated fills the views only when it is non-null.
     */
    private CallDetail callDetail;

    /**
     * Stores the detail under the same "call" key that onCreate reads back.
     */
    static public Fragment newInstance(CallDetail callDetail) {
        Fragment instance = new CallFailFragment();
        Bundle args = new Bundle();
        args.putParcelable("call", callDetail);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the current detail under the key onCreate checks, so recreation restores this copy
        // instead of reading the arguments.
        outState.putParcelable("call", callDetail);
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the detail comes from the newInstance arguments.
        if (savedInstanceState == null) {
            callDetail = getArguments().getParcelable("call");
        } else {
            callDetail = savedInstanceState.getParcelable("call");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = getBinding();
        callInfo = binding.callInfoContainer;

        if (callDetail != null) {
            // 상단 출발, 도착지
            callInfo.startLocationText.setText(callDetail.call.origin.getTitle());
            callInfo.endLocationText.setText(callDetail.call.destination.getTitle());

            // 결제 정보
            String cardName = (callDetail.card == null) ?
                    getString(R.string.card_get_fail) :
                    callDetail.card.cardName;
            // With no coupon the suffix is empty. Otherwise ", " plus the formatted discount is
            // appended after the card name, or after the fallback text when the card is null.
            String couponDiscount =
                    (callDetail.coupon == null) ?
                            "" :
                            String.format(
                                    ", " + getString(R.string.callhome_discount_fare),
                                    TextFormatter.formatMoney(callDetail.coupon.discount_value)
                            );
            callInfo.payment.setText(cardName + couponDiscount);

            // 예상 요금
            callInfo.fare.setText(buildFareText());

            // 재 호출 수 확인
            if (callDetail.call.retry_count >= Properties.getInstance().changeFixedFare.retryCount) {
                // Once the retry count reaches the configured threshold, this fixed hint wins over
                // the server's next_retry_message. Below the threshold, the server message is used
                // only when non-empty; otherwise the layout's own text stays.
                binding.retryGuide.setText("[요금 직접 입력] 으로 다시 호출하시면 더 빨리 예시대리를 만나실 수 있습니다.");
            } else if (!TextUtils.isEmpty(callDetail.call.next_retry_message)) {
                binding.retryGuide.setText(callDetail.call.next_retry_message);
            }
        }

        // A fare dialog still attached from an earlier view is closed, because the listeners
        // retryCall sets were given to that earlier instance.
        FareTypeFragment fareTypeFragment = (FareTypeFragment) getChildFragmentManager().findFragmentByTag("fare type");
        if (fareTypeFragment != null) {
            fareTypeFragment.dismiss();
        }
    }

    @Override public int getLayoutResource() {
        return R.layout.fragment_call_fail;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Rapid repeat taps are dropped by checkDoubleTab. Only a MainActivity host goes home; any
     * other host makes this a no-op.
     */
    @OnClick(R.id.call_cancel_button) public void cancelCall() {
        if (checkDoubleTab()) {
            return;
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).gotoHome();
        }
    }

    /**
     * Builds the option from the failed call and the cached fare range, shows the fare dialog,
     * then forces fixed fare once the retry threshold is reached.
     */
    @OnClick(R.id.retry_button) public void retryCall() {
        if (checkDoubleTab()) {
            return;
        }

        CallOption callOption = new CallOption(callDetail, CallCache.getFareRangeInfo());
        final FareTypeFragment fareTypeFragment = new FareTypeFragment();
        fareTypeFragment.setOnFareOptionChangeListener(new FareTypeFragment.FareOptionListener() {
            // Changing the type inside the dialog is only tracked; nothing is sent until the call
            // listener fires.
            @Override public void onFareTypeChanged(final Call.FareType fareType) {
                trackEvent(R.string.kin_dispatching, R.string.kin_callfail_fare_type_select, (fareType == Call.FareType.FIXED) ?
                        R.string.kin_callfail_fare_type_select_fixed :
                        R.string.kin_callfail_fare_type_select_meter);
            }

            @Override public void onFareChanged(final int fare) {
                // dummy method
            }
        });
        // Confirming in the dialog passes the chosen type and amount, together with the dialog
        // itself, so applyFareTypeChange can dismiss it.
        fareTypeFragment.setOnCallListener((fareType, fare) -> applyFareTypeChange(fareTypeFragment, fareType, fare));
        fareTypeFragment.show(getChildFragmentManager(), "fare type");

        // 호출 수 체크
        if (callOption.retryCount >= Properties.getInstance().changeFixedFare.retryCount) {
            // Uses the same configured threshold as the hint in onViewCreated, but compares the
            // CallOption's own retryCount.
            callOption.useFixedFare = true;
        }
        fareTypeFragment.updateCallOption(callOption, true);
        // Reports the attempt number as retry_count + 1, e.g. 2 after one earlier retry. It sends
        // "0" when the detail or its call is null, or when the count is negative.
        trackEvent(R.string.kin_dispatching, R.string.kin_dispatching_failed_count,
                (callDetail != null) && (callDetail.call != null) && (callDetail.call.retry_count >= 0) ?
                        String.valueOf(callDetail.call.retry_count + 1) :
                        "0"
        );
    }

    /**
     * The dialog is always dismissed and the event always tracked. The retry itself is forwarded
     * only when the host implements CallFailRetryListener.
     */
    private void applyFareTypeChange(final FareTypeFragment fareTypeFragment, final Call.FareType fareType, int fare) {
        fareTypeFragment.dismiss();
        if (getActivity() instanceof CallFailRetryListener) {
            // Only a fixed fare carries an amount; a metered retry sends null as the modified
            // fare.
            Integer finalFare = (fareType == Call.FareType.FIXED) ? fare : null;
            // A fixed fare of 100000 or more to a directly entered destination waits for
            // confirmation. For example, 120000 retries only through onClickCall, while 99000 or
            // any metered fare retries at once.
            if ((callDetail.call.destination.getType() == LocationItem.LocationType.DIRECT_INPUT)
                    && (finalFare != null) && (finalFare >= 100000)) {
                OverFareDialogs.showOverFareDialog(getActivity(), finalFare, new OverFareDialogs.OverFareListener() {
                    @Override
                    public void onClickCall() {
                        ((CallFailRetryListener) getActivity()).onCallFailRetry(callDetail, finalFare);
                    }

                    // Cancelling sends nothing, so no retry happens.
                    @Override
                    public void onClickCancel() {
                    }
                });
            } else {
                ((CallFailRetryListener) getActivity()).onCallFailRetry(callDetail, finalFare);
            }
        }

        trackEvent(R.string.kin_dispatching, R.string.kin_callfail_fare_type, (fareType == Call.FareType.FIXED) ?
                R.string.kin_callfail_fare_type_fixed :
                R.string.kin_callfail_fare_type_meter);
    }

    /**
     * Returns the failure text when a fixed fare is 0 or a metered fare has no estimated route.
     * Otherwise it adds surge (metered only), subtracts the coupon, and clamps both ends at 0. For
     * example, a metered 10000–12000 with surge 2000 and coupon 3000 gives the range 9000–11000,
     * while a fixed 5000 with a 6000 coupon shows a single fare of 0.
     */
    private CharSequence buildFareText() {
        final boolean fixedFareType = callDetail.call.fare_type == Call.FareType.FIXED;
        int fixedFare = callDetail.call.fixed_fare;
        if ((fixedFareType && fixedFare == 0) || (!fixedFareType && callDetail.estimated_route == null)) {
            return "가격 정보 수신 실패";
        } else {
            // A null surge or null coupon contributes 0 through Optional.or.
            int surgeFare =
                    fixedFareType ?
                            0 :
                            Optional.fromNullable(callDetail.call.surge)
                                    .transform(getSurgeAmount)
                                    .or(0);
            int couponFare =
                    Optional.fromNullable(callDetail.coupon)
                            .transform(getCouponAmount)
                            .or(0);
            int minFare = fixedFareType ? fixedFare : callDetail.estimated_route.min_fare;
            int maxFare = fixedFareType ? fixedFare : callDetail.estimated_route.max_fare;
            minFare = Math.max(0, minFare + surgeFare - couponFare);
            maxFare = Math.max(0, maxFare + surgeFare - couponFare);
            // When both ends are equal, such as any fixed fare, a single amount is shown instead
            // of a range.
            return (minFare == maxFare) ?
                    getString(R.string.fare_format, TextFormatter.formatMoney(minFare)) :
                    getString(
                            R.string.range_fare_format,
                            TextFormatter.formatMoney(minFare),
                            TextFormatter.formatMoney(maxFare)
                    );
        }
    }

    /**
     * Static extractors used with Optional.transform in buildFareText to read an amount only when
     * the object is present.
     */
    private static Function<SurgeFare, Integer> getSurgeAmount = new Function<SurgeFare, Integer>() {
        @Override
        public Integer apply(SurgeFare surgeFare) {
            return surgeFare.amount;
        }
    };

    private static Function<Coupon, Integer> getCouponAmount = new Function<Coupon, Integer>() {
        @Override
        public Integer apply(Coupon coupon) {
            return coupon.discount_value;
        }
    };

    /**
     * Implemented by the host activity to perform the retry; modifiedFare is the fixed amount, or
     * null for a metered fare.
     */
    public interface CallFailRetryListener {
        void onCallFailRetry(CallDetail callDetail, Integer modifiedFare);
    }
}
