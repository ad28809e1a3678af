/*
 * Runs phone-number verification: the user enters a number, requests an SMS code, types it in or
 * has it filled from an incoming SMS, then signs in. onViewCreated wires Rx streams from the
 * inputs and buttons to small state updaters. requestVerification asks for SMS permission,
 * registers a receiver that fills in bracketed four-digit codes, and calls the code API. A
 * successful call starts a two-minute countdown measured from requestTime. The countdown is
 * stopped in onPause and rebuilt in onResume, and timedOut blocks sign-in until a new code is
 * requested. Sign-in success goes to the hosting activity, which must implement
 * VerificationListener, while API error codes map to inline errors or dialogs.
 */
package com.kakao.wheel.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiActions;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.api.RequestBodies;
import com.kakao.wheel.databinding.FragmentVerificationBinding;
import com.kakao.wheel.model.Error;
import com.kakao.wheel.model.Owner;
import com.kakao.wheel.util.KeyboardUtils;
import com.kakao.wheel.util.PermissionUtils;
import com.kakao.wheel.util.PhoneCaller;
import com.kakao.wheel.util.ToastUtils;
import com.kakao.wheel.widget.CustomAlertDialog;
import com.squareup.phrase.Phrase;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VerificationFragment extends BaseBindingFragment<FragmentVerificationBinding> {
	/**
	 * Matches exactly four digits inside square brackets; group 1 holds only the digits, so
	 * "[1234]" yields "1234".
	 */
	private static final Pattern codePattern = Pattern.compile("\\[(\\d{4})\\]");

	private FragmentVerificationBinding binding;
	private VerificationListener listener;
	/**
	 * True when changing an existing number: adds back navigation, labels the button confirm, and
	 * suppresses the registration tracking events.
	 */
	private boolean modifiedMode;

	/**
	 * Countdown ticker; replaced by each scheduleCountdown call and unsubscribed in onPause and
	 * onDestroyView.
	 */
	Subscription subscription;
	/**
	 * Registered on the activity, so it must be unregistered before the view it writes into is
	 * destroyed.
	 */
	BroadcastReceiver smsReceiver;

	/**
	 * Wall-clock millis of the last successful code request; 0 means no code was requested, so
	 * onResume starts no countdown.
	 */
	private long requestTime;
	/**
	 * The number the code was sent to, with dashes removed; sign-in uses this rather than the
	 * current field text.
	 */
	private String phoneNumber;
	private boolean timedOut;

	public static Fragment newInstance(boolean modifiedMode) {
		VerificationFragment fragment = new VerificationFragment();
		Bundle args = new Bundle();
		args.putBoolean("is_modified_mode", modifiedMode);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_verification;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cast throws ClassCastException if the hosting activity does not implement
		// VerificationListener.
		listener = (VerificationListener) getActivity();
		binding = getBinding();

		// Needs the arguments Bundle set by newInstance; without it getArguments returns null.
		modifiedMode = getArguments().getBoolean("is_modified_mode", false);
		if (modifiedMode) {
			binding.toolbar.setNavigationIcon(R.drawable.ic_back);
			binding.toolbar.setNavigationOnClickListener(this::handleBackPressed);
		}
		// The formatter inserts dashes while typing, and requestVerification strips them again.
		binding.inputPhoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		// Also called from onPermissionResult once READ_PHONE_STATE has been answered.
		fillSavedPhoneNumber();

		binding.next.setText(modifiedMode ? getString(R.string.confirm) : getString(R.string.next));

		// 전화번호 입력
		RxTextView.textChanges(binding.inputPhoneNumber)
				.compose(this.<CharSequence>bindToLifecycle())
				.subscribe(this::updatePhoneInputState);

		RxTextView.editorActions(binding.inputPhoneNumber)
				.filter(VerificationFragment::isImeNext)
				.compose(this.<Integer>bindToLifecycle())
				.subscribe(this::onPhoneImeDone);

		// 인증번호 입력
		RxTextView.textChanges(binding.input)
				.compose(this.<CharSequence>bindToLifecycle())
				.subscribe(this::updateCodeInputState);

		RxTextView.editorActions(binding.input)
				.filter(VerificationFragment::isImeNextAction)
				.compose(this.<Integer>bindToLifecycle())
				.subscribe(this::onCodeImeDone);

		// 인증번호 확인
		RxView.clicks(binding.next)
				.throttleFirst(1, TimeUnit.SECONDS)
				.compose(this.<Void>bindToLifecycle())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onConfirmInput);

		// first takes only the first RESUME, so the show event is tracked once per view, not on
		// every resume.
		lifecycle()
				.first(VerificationFragment::isResumeEvent)
				.compose(this.bindToLifecycle())
				.subscribe(this::showRegisterHint);
	}

	private void handleBackPressed(View v) { listener.onBackPressedVerification(); }

	// Marks an invalid phone number and enables the request button only for a valid one
	private void updatePhoneInputState(CharSequence phoneNumberInput) {
		boolean isValidNumber = PhoneCaller.isNumberValid(phoneNumberInput.toString());

		// Flags the field only when it is non-empty, so an empty field is not shown as invalid.
		binding.inputPhoneNumber.setActivated(phoneNumberInput.length() > 0 && !isValidNumber);

		binding.requestVerification.setEnabled(isValidNumber);
	}

	// 키보드 다음 버튼 누르면 phone input verification 클릭
	static Boolean isImeNext(Integer integer) {
		return integer == EditorInfo.IME_ACTION_NEXT;
	}

	final void onPhoneImeDone(Integer integer) {
		// Goes through the button's own click listener, including its checkDoubleTab guard.
		binding.requestVerification.performClick();
	}

	// Enables the next button once a 4 digit code is entered
	private void updateCodeInputState(CharSequence codeInput) {
		// Exactly four characters enable the button; any edit also clears the error highlight that
		// setError turned on.
		binding.next.setEnabled(codeInput.length() == 4);

		binding.input.setActivated(false);
	}

	private static Boolean isImeNextAction(Integer integer) {
		return integer == EditorInfo.IME_ACTION_NEXT;
	}

	private void onCodeImeDone(Integer integer) {
		binding.next.performClick();
	}

	// 다음 버튼 눌렀을 떄 로직
	private void onConfirmInput(Void v) {
		KeyboardUtils.hideSoftInput(binding.input);

		// After a timeout the code has expired, so only the keyboard is hidden and no sign-in is
		// sent.
		if (timedOut)
			return;

		requestSignIn();
	}

	private static Boolean isResumeEvent(FragmentEvent event) {
		return event == FragmentEvent.RESUME;
	}

	private void showRegisterHint(FragmentEvent fragmentEvent) {
		if (!modifiedMode)
			trackEvent(R.string.kin_register, R.string.kin_register_verification, R.string.kin_register_verification_show);
	}

	// Handle phone state and SMS permissions
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Skips the permission prompt when the activity is missing or already finishing.
		if (null != getActivity() && !getActivity().isFinishing()) {
			new RxPermissions(getActivity()).requestEach(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.RECEIVE_SMS)
					.subscribe(this::onPermissionResult, VerificationFragment::ignoreError);
		}
	}

	private static void ignoreError(Throwable throwable) {

	}

	private void onPermissionResult(Permission permission) {
		// Toasts when the result says denied but PermissionUtils reports the permission as held.
		if (!permission.granted && PermissionUtils.hasPermissions(permission.name)) {
			ToastUtils.toast(R.string.permission_already_granted);
		}
		// Refills the number whether or not the permission was granted.
		if (permission.name.equals(Manifest.permission.READ_PHONE_STATE)) {
			fillSavedPhoneNumber();
		}
		if (permission.name.equals(Manifest.permission.RECEIVE_SMS) && permission.granted) {
			registerSmsReceiver();
		}
	}

	// Countdown timer
	@Override
	public void onResume() {
		super.onResume();
		// Restarts only after a code was requested; scheduleCountdown recomputes the remaining
		// time from requestTime, so time spent paused still counts.
		if (requestTime != 0)
			scheduleCountdown();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (subscription != null)
			subscription.unsubscribe();
	}

	@Override
	public void onDestroyView() {
		// Must come before the view is gone, because onReceive writes into binding.input.
		if (smsReceiver != null) {
			getActivity().unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}

		if (subscription != null) {
			subscription.unsubscribe();
		}
		super.onDestroyView();
	}

	// Verification code 를 이용해 로그인 요청, 성공하면 onConfirmVerification 호출
	private void requestSignIn() {
		String verificationCode = binding.input.getText().toString().trim();
		// The dialog is dismissed both on terminate and in each callback; dismissing an already
		// dismissed dialog has no effect.
		final Dialog dialog = ToastUtils.showLoadingDialog(getActivity());

		ApiClient.get().signIn(RequestBodies.getSignInBody(phoneNumber, verificationCode))
				.doOnNext(ApiActions.UPDATE_OWNER_ACTION)
				.compose(this.<Owner>bindToLifecycle())
				.doOnTerminate(dialog::dismiss)
				.subscribe(new ApiSubscriber<Owner>(getActivity()) {
					@Override
					public void onApiResponse(Owner owner) {
						dialog.dismiss();
						if (!modifiedMode)
							trackEvent(R.string.kin_register, R.string.kin_register_verification,
									R.string.kin_register_verification_click_confirm);
						listener.onConfirmVerification();
					}

					@Override
					public boolean onApiError(HttpException exception, Error error) {
						dialog.dismiss();
						// Screen-specific handling runs only when the base subscriber did not
						// handle the error.
						if (!super.onApiError(exception, error))
							handleApiError(error);
						return true;
					}

					@Override
					public void onException(Throwable e) {
						dialog.dismiss();
						super.onException(e);
					}
				});
	}

	// Show state for verification code input
	private void showCodeInput(boolean isFromRequest) {
		timedOut = false;
		binding.verificationContainer.setVisibility(View.VISIBLE);
		// Clearing the text fires updateCodeInputState, which disables the next button until four
		// characters are entered again.
		binding.input.setText(null);
		if (isFromRequest) {
			binding.countdown.setVisibility(View.VISIBLE);
			binding.error.setVisibility(View.GONE);
		}
		// The 300 ms delay lets the newly visible container lay out before focus and the keyboard
		// are requested.
		ViewCompat.postOnAnimationDelayed(binding.input, this::focusCodeInput, 300);
	}

	final void focusCodeInput() {
		binding.input.requestFocus();
		KeyboardUtils.showSoftInput(binding.input);
	}

	// 입력한 핸드폰번호로 인증번호 전송
	private void requestVerificationCode2() {
		ApiClient.get().requestVerificationCode(phoneNumber)
				.compose(bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new ApiSubscriber<Void>(getActivity()) {
					@Override
					public void onApiResponse(Void empty) {
						// Code Input show
						binding.input.setEnabled(true);
						showCodeInput(true);

						// Set on receipt of the response, so the two-minute window starts here,
						// not at the tap.
						requestTime = System.currentTimeMillis();
						scheduleCountdown();
					}

					@Override
					public void onException(Throwable e) {
						binding.inputPhoneNumber.setEnabled(true);
						binding.requestVerification.setEnabled(true);
						super.onException(e);
					}

					@Override
					public boolean onApiError(HttpException exception, Error error) {
						binding.inputPhoneNumber.setEnabled(true);
						binding.requestVerification.setEnabled(true);
						if (!super.onApiError(exception, error)) {
							// Falls back to a generic dialog when handleApiError returns false,
							// for example code 4004 with a null message: the timeout state is
							// shown and then the generic dialog appears.
							if (!handleApiError(error))
								ApiActions.showUnknownErrorDialog(getActivity(), null);
						}
						return true;
					}
				});
	}

	/**
	 * Returns true when it showed something. It returns false only when the code reaches the
	 * default branch and the message is null.
	 */
	private boolean handleApiError(Error error) {
		if (error == null) {
			ToastUtils.toast("알 수 없는 오류가 발생하였습니다.\n잠시 후에 다시 시도해주세요.");
			return true;
		}

		// Keeps the keyboard open for 4000 so the user can retype the code.
		if (error.code != 4000)
			KeyboardUtils.hideSoftInput(binding.input);

		switch (error.code) {
			case 4000:
				setError("인증번호가 잘못되었습니다. 다시 입력해주세요.");
				break;
			case 4001:
			case 4002:
				setError(error.message);
				// The code input is enabled again only when a new code request succeeds.
				binding.input.setEnabled(false);
				break;
			case 4020:
			case 4021:
				setError(error.message);
				break;
			case 4004:
				showTimeoutState();
				// fall through
			default:
				if (error.message != null)
					new CustomAlertDialog.Builder(getActivity())
							.setMessage(error.message)
							.setPositiveButton(android.R.string.ok, null)
							.show();
				else
					return false;
		}
		return true;
	}

	private void scheduleCountdown() {
		// The window is 2 * 60 * 1000 = 120000 ms; for example, resuming 90 s after the request
		// leaves 30000 ms, shown as 00:30.
		long remainingTime = requestTime + 2 * 60 * 1000 - System.currentTimeMillis();

		if (subscription != null)
			subscription.unsubscribe();

		if (requestTime != 0 && remainingTime < 0) {
			showTimeoutState();
			return;
		}

		// Emits immediately and then every second. interval never completes by itself; only the
		// lifecycle binding ends it, so expiry is detected in onCountdownTick.
		subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
				.compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onCountdownTick, VerificationFragment::ignoreTimerError, this::onTimeout);
	}

	private void onCountdownTick(Long step) {
		long remainingTime = requestTime + 2 * 60 * 1000 - System.currentTimeMillis();

		if (remainingTime < 0) {
			showTimeoutState();
			subscription.unsubscribe();
		} else {
			binding.countdown.setText(formatRemainingTime(remainingTime));
		}
	}

	private static void ignoreTimerError(Throwable throwable) {

	}

	// 카운트다운 지났을 때의 로직
	final void onTimeout() {
		showTimeoutState();
	}

	private void showTimeoutState() {
		// Ticks or error callbacks can arrive after detach, when getText and the views can no
		// longer be used.
		if (!isAdded())
			return;

		timedOut = true;
		binding.input.setEnabled(false);
		binding.countdown.setVisibility(View.GONE);
		binding.error.setVisibility(View.VISIBLE);
		binding.error.setText(getText(R.string.verification_timeout));
		binding.inputPhoneNumber.setEnabled(true);
		binding.requestVerification.setEnabled(true);
		binding.next.setEnabled(false);
	}

	private CharSequence formatRemainingTime(long remainingTime) {
		// The remaining millis are formatted as a time value; for example, 90000 ms gives "01:30".
		CharSequence time = DateFormat.format("mm:ss", remainingTime);
		return Phrase.from(getContext(), R.string.verification_input_in_time).put("time", time).format();
	}

	// Set error for verification code
	public void setError(String error) {
		// Null or empty text hides the error line; otherwise the error is shown with the container
		// and the input highlight.
		if (TextUtils.isEmpty(error)) {
			binding.error.setVisibility(View.GONE);
		} else {
			binding.error.setText(error);
			binding.error.setVisibility(View.VISIBLE);
			binding.verificationContainer.setVisibility(View.VISIBLE);
			binding.input.setActivated(true);
		}
	}

	// 핸드폰 번호 있는지 확인한 후 있으면 텍스트필드에 자동할당
	private void fillSavedPhoneNumber() {
		String phoneNumber = PhoneCaller.getNationalPhoneNumber();
		// Leaves the field unchanged when no number is available.
		if (null != phoneNumber) {
			binding.inputPhoneNumber.setText(PhoneCaller.getNationalPhoneNumber());
			binding.inputPhoneNumber.setEnabled(true);
		}
	}

	// SMS 수신 등록, 받은 메시지에 인증번호가 있으면 입력창에 자동 삽입
	private void registerSmsReceiver() {
		// Register SMS receiver
		if (PermissionUtils.hasPermissions(Manifest.permission.RECEIVE_SMS)) {

			// Drops any earlier receiver so that two are never registered at once.
			if (smsReceiver != null) {
				getActivity().unregisterReceiver(smsReceiver);
			}

			smsReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					final Bundle bundle = intent.getExtras();
					// SMS_RECEIVED carries raw PDUs under "pdus"; a single message can span
					// several of them.
					if (bundle != null && bundle.containsKey("pdus")) {
						final Object[] pdus = (Object[]) bundle.get("pdus");

						if (pdus != null) {
							final SmsMessage[] messages = new SmsMessage[pdus.length];
							for (int i = 0; i < messages.length; i++) {
								messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
							}

							for (SmsMessage message : messages) {
								if (message != null) {
									final String body = message.getDisplayMessageBody();
									final Matcher matcher = codePattern.matcher(body);
									// Each match overwrites the input, so the last bracketed code
									// in the last message wins; setText also enables the next
									// button through updateCodeInputState.
									while (matcher.find()) {
										// [9876]
										final String text = matcher.group(1);
										binding.input.setText(text);
									}
								}
							}
						}
					}
				}
			};

			getActivity().registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
		}
	}

	// 인증번호 요청 버튼 눌렀을 시의 로직
	@OnClick(R.id.request_verification)
	public void requestVerification() {
		if (checkDoubleTab()) {
			return;
		}
		// Do request and disable phone number input and request verification button
		this.phoneNumber = binding.inputPhoneNumber.getText().toString().replace("-", "");
		// Locks the number and the button until the request fails or times out.
		binding.inputPhoneNumber.setEnabled(false);
		binding.requestVerification.setEnabled(false);

		// When the activity is gone, the permission prompt is skipped and the code is requested
		// directly.
		if (null != getActivity() && !getActivity().isFinishing()) {
			new RxPermissions(getActivity())
					.request(Manifest.permission.RECEIVE_SMS)
					.subscribe(this::onSmsPermissionResult);
		} else {
			requestVerificationCode2();
		}
	}

	private void onSmsPermissionResult(Boolean granted) {
		if (!granted && PermissionUtils.hasPermissions(Manifest.permission.RECEIVE_SMS)) {
			ToastUtils.toast(R.string.permission_already_granted);
		}
		// registerSmsReceiver checks the permission itself, so nothing is registered if it was
		// denied; the code is requested either way.
		registerSmsReceiver();
		requestVerificationCode2();
	}

	public interface VerificationListener {
		void onConfirmVerification();

		void onBackPressedVerification();
	}
}
