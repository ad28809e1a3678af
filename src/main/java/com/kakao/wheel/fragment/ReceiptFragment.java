/*
 * Shows the receipt for a finished ride: start and end times, place names, distance, the fare
 * breakdown and a payment message, all taken from the CallDetail passed as an argument.
 * newInstance stores the detail in the arguments, onCreate reads it back and closes the payment
 * dialog, and onViewCreated fills the binding from it. When the call has no driving data, the
 * distance is instead filled in later by an estimated-route API request. Tapping confirm hands the
 * call to the hosting activity, which must implement OnReceiptConfirmListener.
 */
package com.kakao.wheel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiRequests;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.databinding.FragmentReceiptBinding;
import com.kakao.wheel.util.OverFareDialogs;
import com.kakao.wheel.util.TextFormatter;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.wrapper.EstimatedRouteApiResponse;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 정산완료(영수증) 화면
 */
public class ReceiptFragment extends BaseBindingFragment<FragmentReceiptBinding> {

    private CallDetail callDetail;
    private OnReceiptConfirmListener listener;

    private FragmentReceiptBinding binding;

    public static Fragment newInstance(CallDetail callDetail) {
        ReceiptFragment fragment = new ReceiptFragment();
        Bundle args = new Bundle();
        if(callDetail != null)args.putParcelable("call", callDetail);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_receipt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the detail stored by newInstance; onViewCreated and loadDistanceFromRoute depend
        // on this field being set here first.
        callDetail = getArguments().getParcelable("call");

        // dismiss payment dialog
        OverFareDialogs.dismissPaymentDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = getBinding();
        // The cast throws ClassCastException if the hosting activity does not implement
        // OnReceiptConfirmListener.
        listener = (OnReceiptConfirmListener) getActivity();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Call call = callDetail.call;
        Call.CallPayment payment = call.payment;

        String time = "-";
        // A null driving object or a null start_at both raise an exception here, which leaves the
        // time shown as "-".
        try {
            time = simpleDateFormat.format(call.driving.start_at);
        } catch (Exception e) {
        }
        binding.startTimeText.setText(getResourceString(R.string.start) +" " + time);

        time = "-";
        try {
            time = simpleDateFormat.format(call.driving.end_at);
        } catch (Exception e) {
        }
        binding.endTimeText.setText(getResourceString(R.string.end) + " " + time);

        binding.startLocationText.setText(call.origin.getTitle());
        binding.endLocationText.setText(call.destination.getTitle());

        // Driving data supplies the measured distance; without it, the distance text stays as laid
        // out until the route request answers.
        if (call.driving != null) {
            binding.distanceText.setText(TextFormatter.formatDistance(call.driving.distance));
        } else {
            loadDistanceFromRoute();
        }

        if (payment != null) {
            int surgeAmount = (call.surge == null ? 0 : call.surge.amount);
            // For example, fare 12000 minus discount 3000 plus surge 2000 gives 11000, while fare
            // 12000 with discount 15000 and no surge gives -3000, which the next line raises to 0.
            int finalFare = (payment.fare - payment.discount + surgeAmount);

            if (finalFare < 0) finalFare = 0;

            // The discount is formatted as a negative amount, so a discount of 3000 is shown as
            // -3000.
            binding.discountFareText.setText(String.format(getString(R.string.fare_format),
                    TextFormatter.formatMoney(-payment.discount)));

            binding.surgeFareText.setText(String.format(getString(R.string.surge_fare_format),
                    TextFormatter.formatMoney(surgeAmount)));

            // With no card on the payment, a fixed Korean message saying the fare is charged
            // automatically is shown instead of the card name.
            binding.paymentMsgText.setText(payment.card == null ? "요금은 자동결제 됩니다"
                    : String.format(getString(R.string.receipt_card), payment.card.cardName));

            binding.drivingFareText.setText(String.format(getString(R.string.fare_format),
                    TextFormatter.formatMoney(payment.fare)));

            binding.finalFareText.setText(String.format(getString(R.string.fare_format),
                    TextFormatter.formatMoney(finalFare)));
        }
        // 할증정보 처리 (할증이 없으면 call.surge = null)
        binding.surgeWrapper.setVisibility(call.surge == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 운행정보가 없을 때 출발지와 도착지로 예상 경로 API 를 호출해 거리를 표시한다.
     */
    private void loadDistanceFromRoute() {
        Call call = callDetail.call;

        // A destination without coordinates skips the request, leaving the distance text
        // unchanged.
        if (Double.isNaN(call.destination.getLatitude()) || Double.isNaN(call.destination.getLongitude())) return;

        ApiClient.get()
                .getEstimatedRoute(ApiRequests.getEstimatedRouteBody(
                        call.origin.getMapPoint(), call.destination.getMapPoint(), null))
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<EstimatedRouteApiResponse>(getActivity()) {
                    @Override
                    public void onApiResponse(EstimatedRouteApiResponse response) {
                        int distance = response.getEstimatedRoute().distance;

                        binding.distanceText.setText(TextFormatter.formatDistance(distance));
                    }

                    @Override
                    public boolean onApiError(HttpException e, Error error) {
                        // The base subscriber handles the errors it recognizes; otherwise a
                        // generic error dialog is shown, and returning true marks the error as
                        // handled either way.
                        if (!super.onApiError(e, error)) {
                            ApiActions.showUnknownErrorDialog(ReceiptFragment.this.getActivity(), null);
                        }
                        return true;
                    }
                });
    }

    /**
     * Implemented by the hosting activity, which receives the call once the user confirms the
     * receipt.
     */
    public interface OnReceiptConfirmListener {
        void onConfirmReceipt(Call call);
    }

    @OnClick(R.id.confirm)
    public void onHomeBtn() {
        // Returns early when checkDoubleTab reports true, so the listener is not called for that
        // tap.
        if (checkDoubleTab())
            return;

        // The listener is only set in onViewCreated, so this check skips the callback if that has
        // not run yet.
        if (listener != null)
            listener.onConfirmReceipt(callDetail.call);
    }
}
