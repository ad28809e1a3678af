/*
 * Shows the screen after a driver cancels a call and offers three actions: retry with a chosen
 * fare, go home, or report the driver. onCreate takes the Call from saved state or arguments and
 * prefetches an estimated route, so its fare range is in CallCache before retry builds a
 * CallOption from it. Retry opens FareTypeFragment under the tag "fare type", and its confirmation
 * may pass through an over-fare dialog before the host's CallCancelListener.onCallFailRetry runs.
 * Report results open an alert held in dialog; each dialog callback clears that field, and
 * onDestroy dismisses the alert if it is still set.
 */
package com.kakao.wheel.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Optional;
import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiRequests;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.cache.CallCache;
import com.kakao.wheel.databinding.CallCanceledByDriverBinding;
import com.kakao.wheel.dialog.DialogHelper;
import com.kakao.wheel.exception.DriverReportException;
import com.kakao.wheel.model.Call;
import com.kakao.wheel.model.CallDetail;
import com.kakao.wheel.model.CallOption;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.LocationItem;
import com.kakao.wheel.model.wrapper.EstimatedRouteApiResponse;
import com.kakao.wheel.util.OverFareDialogs;
import com.trello.rxlifecycle.android.FragmentEvent;

import retrofit2.adapter.rxjava.HttpException;
import rx.android.schedulers.AndroidSchedulers;

public class CallCanceledByDriverFragment extends BaseBindingFragment<CallCanceledByDriverBinding> {
	@SuppressWarnings("WeakerAccess")
	public static final String ARG_CALL = "call";

	public static Fragment newInstance(Call call) {
		Fragment fragment = new CallCanceledByDriverFragment();
		Bundle bundle = new Bundle();
		// A null call leaves the bundle empty, so onCreate finds no call and loadEstimatedRoute is
		// skipped.
		if (call != null) {
			bundle.putParcelable(ARG_CALL, call);
		}
		fragment.setArguments(bundle);
		return fragment;
	}

	private Dialog dialog;
	private CallCanceledByDriverBinding binding;
	private Call call;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_call_canceled_by_driver;
	}

	public interface CallCancelListener {
		void onCallFailRetry(CallDetail callObj, Integer expectedFare);

		void onGoHome();
	}

	/**
	 * Saved state takes priority over arguments so the call survives recreation.
	 * loadEstimatedRoute reads call.origin and call.destination before any view exists, and does
	 * nothing when no call is available here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When saved state exists but holds no call, the arguments are not consulted.
		if (savedInstanceState != null) {
			call = savedInstanceState.getParcelable(ARG_CALL);
		} else {
			Bundle arg = getArguments();
			if (arg.getParcelable(ARG_CALL) != null) {
				call = arg.getParcelable(ARG_CALL);
			}
		}
		loadEstimatedRoute();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(ARG_CALL, call);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding = getBinding();

		// FareTypeFragment listeners are attached only in onClickRetry, so an instance restored by
		// tag after recreation would have none from this fragment; it is dismissed instead.
		FareTypeFragment fareTypeFragment = (FareTypeFragment) getChildFragmentManager().findFragmentByTag("fare type");
		if (fareTypeFragment != null) {
			fareTypeFragment.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a report dialog that is still open so it does not outlive the fragment.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void loadEstimatedRoute() {
		if (call == null) {
			return;
		}
		// Errors are swallowed because onApiError reports them as handled and onException is
		// empty, so a failed request leaves the cached fare range as it was.
		ApiClient.get().getEstimatedRoute(ApiRequests.getEstimatedRouteBody(call.origin.getMapPoint(), call.destination.getMapPoint(), null))
				.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiSubscriber<EstimatedRouteApiResponse>(getActivity()) {

					@Override
					public void onApiResponse(EstimatedRouteApiResponse response) {
						CallCache.setFareRangeInfo(response.getFareRangeInfo());
					}

					@Override
					public boolean onApiError(HttpException e, Error error) {
						return true;
					}

					@Override
					public void onException(Throwable e) {
					}
				});
	}

	@OnClick(R.id.retry_button)
	public void onClickRetry() {
		if (checkDoubleTab()) {
			return;
		}
		logKinEvent(R.string.kin_dispatched, R.string.kin_dispatched_cancelbydriver, R.string.kin_dispatched_cancelbydriver_retry);

		// A cached CallDetail is reused if there is one, but its call is replaced with this
		// fragment's call.
		final CallDetail callObj = Optional.fromNullable(CallCache.get()).or(new CallDetail());
		callObj.call = call;
		final CallOption callOption = new CallOption(callObj, CallCache.getFareRangeInfo());

		final FareTypeFragment fareTypeFragment = new FareTypeFragment();
		fareTypeFragment.setOnFareOptionChangeListener(new FareTypeFragment.FareOptionListener() {
			@Override
			public void onFareTypeChanged(Call.FareType fareType) {
				return;
			}

			@Override
			public void onFareChanged(int fare) {
				return;
			}
		});
		// Only the confirm callback has an effect; the option-change listener above ignores fare
		// type and fare changes.
		fareTypeFragment.setOnCallListener((fareType, fare) -> onFareConfirmed(fareTypeFragment, callObj, fareType, fare));
		fareTypeFragment.show(getChildFragmentManager(), "fare type");
		// Called after show, with the fare range cached by loadEstimatedRoute.
		fareTypeFragment.updateCallOption(callOption, true);
	}

	final void onFareConfirmed(final FareTypeFragment fareTypeFragment, final CallDetail callObj,
			final Call.FareType fareType,
			final int fare) {
		fareTypeFragment.dismiss();
		if (getActivity() instanceof CallCancelListener) {
			final Integer finalFare;
			// Only a FIXED fare is passed on; every other fare type passes null.
			if (fareType == Call.FareType.FIXED) {
				finalFare = fare;
			} else {
				finalFare = null;
			}
			// Example: a DIRECT_INPUT destination with a FIXED fare of 120000 shows the over-fare
			// dialog and retries only from its call button, while 90000, a non-fixed fare or
			// another destination type retries at once.
			if (callObj.call.destination.getType() == LocationItem.LocationType.DIRECT_INPUT &&
					finalFare != null && finalFare >= 100000) {
				OverFareDialogs.showOverFareDialog(getActivity(), finalFare, new OverFareDialogs.OverFareListener() {
					@Override
					public void onClickCall() {
						((CallCancelListener) getActivity()).onCallFailRetry(callObj, finalFare);
					}

					@Override
					public void onClickCancel() {
						return;
					}
				});
			} else {
				((CallCancelListener) getActivity()).onCallFailRetry(callObj, finalFare);
			}
		}
	}

	@OnClick(R.id.go_to_home)
	public void onClickGoToHome() {
		if (checkDoubleTab()) {
			return;
		}
		logKinEvent(R.string.kin_dispatched, R.string.kin_dispatched_cancelbydriver, R.string.kin_dispatched_cancelbydriver_gohome);
		if (getActivity() instanceof CallCancelListener) {
			((CallCancelListener) getActivity()).onGoHome();
		}
	}

	@OnClick(R.id.report_issue_button)
	public void onReportBtn() {
		// Returns before logging when the fragment is detached, since the dialogs below need the
		// activity.
		if (checkDoubleTab() || getActivity() == null) {
			return;
		}
		logKinEvent(R.string.kin_dispatched, R.string.kin_dispatched_cancelbydriver, R.string.kin_dispatched_cancelbydriver_report);

		// Falls back to the call in CallCache when neither the arguments nor saved state supplied
		// one.
		if (call == null) {
			call = CallCache.get().call;
		}
		// Bound until PAUSE, so a response that arrives after the fragment pauses shows neither
		// dialog.
		ApiClient.get().reportDriver(call.id, null)
                        .compose(this.<Void>bindUntilEvent(FragmentEvent.PAUSE))
                        .subscribe(this::showReportDialog, this::showReportFailure);
	}

	private void showReportDialog(final Void v) {
		dialog = new DialogHelper.AlertDialogBuilder(getActivity())
				.setMessage(R.string.report_driver_dialog_msg)
				.setPositiveButton(R.string.confirm, this::onReportDialogConfirmed)
				.setOnCancelListener(this::onReportDialogCancelled)
				.show();
	}

	/**
	 * Clearing dialog once it closes leaves onDestroy with only a still-visible dialog to dismiss.
	 */
	final void onFailDialogConfirmed(final DialogInterface dialogInterface, final int which) {
		dialog = null;
	}

	final void onFailDialogCancelled(final DialogInterface dialogInterface) {
		dialog = null;
	}

	private void showReportFailure(Throwable throwable) {
		String errorString = getString(R.string.report_driver_dialog_msg);
		if (throwable instanceof HttpException) {
			Error error = ApiActions.generateError((HttpException) throwable);
			// With error code 7013 the server message is shown, or report_driver_already_done when
			// that message is null; every other failure keeps the report_driver_dialog_msg text.
			if (error != null && error.code == 7013) {
				errorString = error.message == null ? getString(R.string.report_driver_already_done) : error.message;
			}
		}

		// Every failure is logged to Crashlytics, whatever its cause.
		Crashlytics.logException(new DriverReportException());
		dialog = new DialogHelper.AlertDialogBuilder(getActivity())
				.setMessage(errorString)
				.setPositiveButton(R.string.confirm, this::onFailDialogConfirmed)
				.setOnCancelListener(this::onFailDialogCancelled)
				.show();
	}

	final void onReportDialogConfirmed(final DialogInterface __, final int ___) {
		dialog = null;
	}

	private void onReportDialogCancelled(final DialogInterface __) {
		dialog = null;
	}
}
