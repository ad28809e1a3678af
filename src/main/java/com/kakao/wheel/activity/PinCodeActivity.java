/*
 * A four-digit PIN screen that either checks the typed PIN with the server or sets a new one.
 * Keypad digits build inputPin, and the fourth digit calls onPinComplete, which acts according to
 * the current mode. A change runs Old (check the current PIN), then Set, then DoubleCheck, and
 * ends in setNewPin. Verify and VerifyOnce only check the PIN and return it to the caller. mode,
 * inputPin, firstPin and oldPin are shared by every step, and restartWithMode is the one place
 * that clears the input and redraws the texts between steps.
 */
package com.kakao.wheel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kakao.wheel.R;
import com.kakao.wheel.api.ApiClient;
import com.kakao.wheel.api.ApiSubscriber;
import com.kakao.wheel.application.BaseApplication;
import com.kakao.wheel.databinding.ActivityPinCodeBinding;
import com.kakao.wheel.databinding.NumberInputLayoutBinding;
import com.kakao.wheel.session.UserSession;
import com.kakao.wheel.util.Logger;
import com.kakao.wheel.model.Verification;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class PinCodeActivity extends BaseActivity {

    /**
     * Result extra key that carries the verified PIN back with RESULT_OK.
     */
    public static final String PIN_CODE = "pin_code";
    /**
     * Result extra key, set to true on RESULT_CANCELED when the server reports that the attempt
     * count has reached its maximum.
     */
    public static final String EXCEED_LIMIT_TRY_COUNT = "exceed_limit_try_count";

    /**
     * Old checks the current PIN before a change, Set takes the first entry of a new PIN and
     * DoubleCheck its repeat. Verify checks a PIN and returns it, and VerifyOnce does the same but
     * closes after the first wrong entry.
     */
    public enum PinCodeMode {
        Old,
        Set,
        DoubleCheck,
        Verify,
        VerifyOnce,
    }

    /**
     * One listener is shared by all ten digit buttons, and the digit is read from the clicked
     * button's text.
     */
    private View.OnClickListener keyListener = v -> onDigitClicked(v);

    private PinCodeMode mode;

    private ActivityPinCodeBinding binding;
    private NumberInputLayoutBinding inputView;
    private List<ImageView> roundViews;

    /**
     * Digits typed so far, 0 to 4 characters. restartWithMode and a successful setNewPin are the
     * only ways it is emptied.
     */
    private String inputPin = "";
    /**
     * The first entry made in Set, compared against the DoubleCheck entry.
     */
    private String firstPin;
    /**
     * The current PIN, kept after a successful Old check and sent as the old value to setPinCode.
     * It stays null when the flow begins directly at Set.
     */
    private String oldPin;

    public static Intent newIntent(PinCodeMode mode) {
        return new Intent(BaseApplication.context, PinCodeActivity.class)
                .putExtra("pin_code_mode", mode);
    }

    @Override protected void onCreate(Bundle state) {
        Logger.e(this, "onCreate()");
        super.onCreate(state);
        overridePendingTransition(R.anim.start_vertical_enter, R.anim.start_vertical_exit);

        mode = (PinCodeMode) getIntent().getSerializableExtra("pin_code_mode");
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_pin_code, null, false);
        setContentView(binding.getRoot());
        inputView = binding.inputPinCode;

        // Runs after setContentView so the generated binder can find button_delete and
        // button_cancel in the inflated layout.
        ButterKnife.bind(this);

        // set 모드일 때, (비밀번호가 설정된) 사용자일 경우 Old 모드에서 시작
        if (UserSession.getInstance().getOwner().pin_code_existed && mode == PinCodeMode.Set) {
            mode = PinCodeMode.Old;
        }

        // Runs after the Set-to-Old switch above, so the first texts shown match the adjusted
        // mode.
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the vertical exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.end_vertical_enter, R.anim.end_vertical_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void initViews() {
        showMode(mode);
        bindKeypad();
        createRoundViews();
    }

    private void bindKeypad() {
        inputView.button0.setOnClickListener(keyListener);
        inputView.button1.setOnClickListener(keyListener);
        inputView.button2.setOnClickListener(keyListener);
        inputView.button3.setOnClickListener(keyListener);
        inputView.button4.setOnClickListener(keyListener);
        inputView.button5.setOnClickListener(keyListener);
        inputView.button6.setOnClickListener(keyListener);
        inputView.button7.setOnClickListener(keyListener);
        inputView.button8.setOnClickListener(keyListener);
        inputView.button9.setOnClickListener(keyListener);
    }

    /**
     * Inflates one indicator dot for each of the four PIN digits. The count matches the four-digit
     * limit in appendDigit.
     */
    private void createRoundViews() {
        roundViews = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < 4; ++i) {
            // attachToRoot is false, so inflate returns the ImageView itself for the cast, and the
            // view is then added to the container by hand.
            ImageView image = (ImageView) inflater.inflate(R.layout.pin_round, binding.roundContainer,
                    false);

            binding.roundContainer.addView(image);
            roundViews.add(image);
        }
        updateRoundViews(0);
    }

    /**
     * Each call shows the message and hides the error, so showError has to run after it to stay
     * visible. The default label falls through to the Verify texts.
     */
    private void showMode(PinCodeMode mode) {
        switch (mode) {
            case Old:
                binding.pinTitle.setText(getString(R.string.pin_code_confirm));
                binding.pinMessage.setText(getString(R.string.pin_code_confirm_message));
                break;
            case Set:
                binding.pinTitle.setText(getString(R.string.pin_code_input));
                binding.pinMessage.setText(getString(R.string.pin_code_input_message));
                break;
            case DoubleCheck:
                binding.pinTitle.setText(getString(R.string.pin_code_re_input));
                binding.pinMessage.setText(getString(R.string.pin_code_re_input_message));
                break;
            default:
            case Verify:
            case VerifyOnce:
                binding.pinTitle.setText(getString(R.string.pin_code_input));
                binding.pinMessage.setText(getString(R.string.pin_code_input_message));
                break;
        }
        binding.pinMessage.setVisibility(View.VISIBLE);
        binding.pinError.setVisibility(View.GONE);
    }

    /**
     * Fills the first count dots and empties the rest. For example, with count 2 the test count -
     * 1 >= i holds for i = 0 and 1, so two dots are filled and two are empty.
     */
    private void updateRoundViews(final int count) {
        int i = 0;
        for (ImageView image : roundViews) {
            if (count - 1 >= i) {
                image.setImageDrawable(getResources().getDrawable(R.drawable.round_pin_code_fill));
            } else {
                image.setImageDrawable(getResources().getDrawable(R.drawable.round_pin_code_empty));
            }
            ++i;
        }
    }

    private void onDigitClicked(View v) {
        String digit = ((TextView) v).getText().toString();
        appendDigit(digit);
    }

    private void appendDigit(String digit) {
        // 4자리 이상 입력 금지
        if (inputPin.length() >= 4) {
            return;
        }
        inputPin += digit;
        updateRoundViews(inputPin.length());

        // 4자리가 모두 채워지면 다음 단계로 진행
        if (inputPin.length() == 4) {
            // Fires once for each complete entry, because the length can only reach 4 once before
            // it is reset.
            onPinComplete();
        }
    }

    private void onPinComplete() {
        switch (mode) {
            case Old:
            case Verify:
            case VerifyOnce:
                verifyPin();
                break;
            case Set:
                firstPin = inputPin;
                // restartWithMode clears inputPin so the repeat entry starts empty, while firstPin
                // keeps the first entry.
                restartWithMode(PinCodeMode.DoubleCheck);
                break;
            case DoubleCheck:
                if (!firstPin.equals(inputPin)) {
                    // The mode is restarted before showError because showMode hides the error
                    // text.
                    restartWithMode(mode);
                    showError("잠금번호가 다릅니다. 다시 입력해주세요.");
                } else {
                    setNewPin();
                }
                break;
        }
    }

    private void showError(String message) {
        binding.pinError.setText(message);
        binding.pinError.setVisibility(View.VISIBLE);
        binding.pinMessage.setVisibility(View.GONE);
    }

    /**
     * Clears only the typed digits and the texts. firstPin and oldPin survive, so later steps can
     * still use them.
     */
    private void restartWithMode(PinCodeMode mode) {
        this.mode = mode;
        inputPin = "";
        showMode(mode);
        updateRoundViews(0);
    }

    private void verifyPin() {
        // bindToLifecycle ends the subscription with the activity's lifecycle, so no callback runs
        // on a destroyed screen.
        ApiClient.get().checkPinCode(inputPin).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Verification>(this) {
                    @Override
                    public void onApiResponse(Verification v) {
                        if (v.verification) {

                            if (mode == PinCodeMode.Old) {
                                // mode가 'Old' 일 때 verify 했다면, 이는 '본인' 확인을 위한 절차이므로,
                                // 입력 값(old-pin) 을 보관해놓고, '새로운 pin 설정' 모드로 전환한다.
                                oldPin = inputPin;
                                // Moves on to a new PIN while oldPin keeps the verified current
                                // one for setNewPin.
                                restartWithMode(PinCodeMode.Set);
                            } else if (mode == PinCodeMode.Verify || mode == PinCodeMode.VerifyOnce) {
                                // inputPin 값 전달을 위해 RESULT_OK 를 응답 받도록 한다.
                                setResult(Activity.RESULT_OK, new Intent().putExtra(PIN_CODE, inputPin));
                                finish();
                            }

                        } else {
                            // Every failed check clears the input first and keeps the same mode,
                            // before the branches below decide whether to finish.
                            restartWithMode(mode);
                            // The limit check uses exact equality, so it applies only when the
                            // count equals the maximum.
                            if (v.max_verify_count == v.verify_count) {
                                // verify_count 가 제한치에 도달하면 종료
                                setResult(Activity.RESULT_CANCELED, new Intent().putExtra(EXCEED_LIMIT_TRY_COUNT, true));
                                finish();
                            } else if (mode == PinCodeMode.VerifyOnce) { // VerifyOnce 일 때 오류 시 바로 종료
                                setResult(Activity.RESULT_CANCELED);
                                finish();

                            } else {
                                // For example, a maximum of 5 and a count of 2 give 3, and the
                                // string is formatted with 5 and 3.
                                int remainCount = v.max_verify_count - v.verify_count;
                                showError(String.format(getString(R.string.pin_code_wrong),
                                        v.max_verify_count, remainCount));
                            }
                        }
                    }

                    @Override
                    public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                        // The input is reset and the error shown only when the base ApiSubscriber
                        // returns false. Returning true marks the error as handled in every case.
                        if (!super.onApiError(httpError, error)) {
                            restartWithMode(mode);
                            showError(getString(R.string.pin_code_api_error));
                        }
                        return true;
                    }
                });
    }

    /**
     * Sends oldPin (null when the flow began at Set) with the confirmed new PIN. On success, the
     * owner is marked as having a PIN, so a later Set launch starts at Old (see onCreate).
     */
    private void setNewPin() {
        ApiClient.get().setPinCode(oldPin, inputPin).compose(bindToLifecycle())
                .subscribe(new ApiSubscriber<Void>(this) {
                    @Override
                    public void onApiResponse(Void aVoid) {
                        UserSession.getInstance().getOwner().pin_code_existed = true;
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public boolean onApiError(HttpException httpError, com.kakao.wheel.model.Error error) {
                        if (!super.onApiError(httpError, error)) {
                            // After a failure the flow starts over from Old, so the current PIN is
                            // checked again before a new one is set. Without a current PIN it
                            // starts over from Set.
                            restartWithMode(oldPin == null ? PinCodeMode.Set : PinCodeMode.Old);
                            showError(getString(R.string.pin_code_api_error));
                        }
                        return true;
                    }
                });
    }

    @OnClick(R.id.button_delete)
    public void removeClicked() {
        // A delete on empty input does nothing. Otherwise it drops the last digit and shrinks the
        // filled dots by one.
        if (inputPin.length() != 0) {
            inputPin = inputPin.substring(0, inputPin.length() - 1);
            updateRoundViews(inputPin.length());
        }
    }

    @OnClick(R.id.button_cancel)
    public void onClickCancel() {
        // Returns early when checkDoubleTab returns true, leaving the screen open.
        if (checkDoubleTab()) {
            return;
        }

        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
