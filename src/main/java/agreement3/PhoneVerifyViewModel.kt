/*
 * Runs a phone verification screen: the user enters a number, requests a code by SMS, types the
 * 4-character code and signs in with both. Public handlers take text changes and clicks and update
 * the LiveData fields the view watches. One-shot actions like dialogs and the keyboard go out as
 * Event values. After a code is sent, codeSentTime starts a two-minute countdown on a repeating
 * flow, and onVerificationTimeout locks the code input and re-enables the request. The stored
 * digits and typed code are passed to signInUseCase, and server errors from both calls are routed
 * through handleApiError.
 */
package agreement3

import com.kakao.wheel.R
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.RequestVerificationCode
import app.account.SignInUseCase
import app.analytics.logEvent
import app.config.AppConfig
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.ui.state.applicationContext
import com.squareup.phrase.Phrase
import core.base.error.ApiException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import scheme.WheelDispatcher
import timber.log.Timber

class PhoneVerifyViewModel(
    private val signInUseCase: SignInUseCase,
    private val requestVerificationCodeUseCase: RequestVerificationCode,
    val isModifiedMode: Boolean,
    private val wheelDispatcher: WheelDispatcher,
    private val config: AppConfig
) : KoinViewModel() {

    companion object

    val isPhoneNumberValid = MutableLiveData<Boolean>()
    val nextEnabled = MutableLiveData<Boolean>()
    val inputActivated = MutableLiveData<Boolean>()
    val errorText = MutableLiveData<String>()
    val inputEnabled = MutableLiveData<Boolean>()
    val verifyContainerVisible = MutableLiveData<Boolean>()
    val countDownText = MutableLiveData<String>()
    val countDownVisible = MutableLiveData<Boolean>()
    val inputPhoneNumberEnabled = MutableLiveData<Boolean>()
    val inputPhoneNumberText = MutableLiveData<String>()
    val inputText = MutableLiveData<String>()
    val showInputKeyboardDelayed = MutableLiveData<Event<Unit>>()
    val requestVerificationEnabled = MutableLiveData<Boolean>()
    val hideSoftInput = MutableLiveData<Event<Unit>>()
    val showLoadingDialog = MutableLiveData<Event<Boolean>>()
    val showMessageDialog = MutableLiveData<Event<String>>()
    val showUnknownErrorDialog = MutableLiveData<Event<Unit>>()
    val processPhoneVerified = MutableLiveData<Event<Unit>>()
    val startSmsRetriever = MutableLiveData<Event<Unit>>()

    private val phoneRegex = "01((0-?[2-9]\\d{3})|(1-?[1-9]\\d{2,3})|([6-9]-?[2-9]\\d{2,3}))-?\\d{4}".toRegex()
    /**
     * Digits of the number the last code was requested for, without dashes; signIn sends these,
     * not the current text field.
     */
    private var phoneDigits: String? = null
    private var verificationCode = ""
    /**
     * Epoch millis when the last code was sent; 0 means none yet, which startCountdown uses to
     * skip its immediate expiry check.
     */
    private var codeSentTime: Long = 0
    /**
     * Set by onVerificationTimeout and cleared by onCodeSent; while true, onNext won't sign in and
     * the next request is logged as a repeat.
     */
    private var timedOut = false
    private var timerJob: Job? = null


    override fun onCleared() {
        super.onCleared()
        timerJob?.cancel()
    }

    /**
     * Formats the remaining millis as mm:ss into the localized string's "time" slot, e.g. 90000 ms
     * becomes 01:30.
     */
    private fun formatCountdown(countdownMillis: Long): String {
        return Phrase.from(
            applicationContext,
            R.string.verification_input_in_time
        )
            .put("time", DateFormat.format("mm:ss", countdownMillis))
            .format()
            .toString()
    }

    /**
     * Returns true when the error was shown to the user; false means nothing was shown and the
     * caller may show a generic dialog. The keyboard stays up only for 4000, so the user can
     * retype the code.
     */
    private fun handleApiError(apiException: ApiException): Boolean {
        val errorCode = apiException.serverError?.code
        if (errorCode != 4000) {
            hideSoftInput.value = Event(Unit)
        }
        when (errorCode) {
            4000 -> {
                setError("인증번호가 잘못되었습니다. 다시 입력해주세요.")
                return true
            }

            4021, 4020 -> {
                setError(apiException.serverError?.message)
                return true
            }

            4001, 4002 -> {
                setError(apiException.serverError?.message)
                inputEnabled.value = false
                return true
            }

            // 4004 does not return: after the timeout handling, the server message, if any, is
            // also shown as a dialog.
            4004 -> {
                onVerificationTimeout()
            }
        }
        apiException.serverError?.message?.let {
            showMessageDialog.value = Event(it)
            return true
        }
        return false
    }

    /**
     * Example: "010-2345-6789" and "01023456789" both match the pattern; with
     * config.skipVerifyPhoneNumber, any text of 12 or more characters passes, and dashes count
     * toward that length.
     */
    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        return phoneNumber.isNotEmpty() && ((config.skipVerifyPhoneNumber && phoneNumber.length >= 12) || phoneRegex.matches(
            phoneNumber
        ))
    }

    /**
     * Cancels any running ticker first, so a new code restarts the countdown instead of running
     * two timers.
     */
    private fun startCountdown() {
        val remainTime = codeSentTime + TimeUnit.MINUTES.toMillis(2) - System.currentTimeMillis()
        timerJob?.cancel()
        // If a code was sent more than two minutes ago, times out at once without starting a
        // ticker.
        if (codeSentTime != 0L) {
            if (remainTime < 0) {
                onVerificationTimeout()
                return
            }
        }
        // Emits one tick per second, the first after one second; flowOn(IO) moves only this
        // producer off the main thread.
        timerJob = flow {
            delay(1000)
            while (true) {
                emit(0)
                delay(1000)
            }
        }
            .flowOn(wheelDispatcher.IO)
            .onEach {
                // Recomputed from the clock on each tick rather than counted down, so late or
                // skipped ticks don't shift the deadline.
                val updatedRemainTime =
                    codeSentTime + TimeUnit.MINUTES.toMillis(2) - System.currentTimeMillis()

                if (updatedRemainTime < 0) {
                    // 로컬 타임스탬프 값을 통해 2분을 인지하도록 처리
                    onVerificationTimeout()
                    // Stops the ticker. onCompletion skips a cancel, so the timeout is handled once.
                    timerJob?.cancel()
                    return@onEach
                }
                countDownText.value = formatCountdown(updatedRemainTime)
            }
            .catch { e ->
                Timber.d(e)
            }
            .onCompletion { cause ->
                // A cancel (a new code, or the screen gone) is no timeout.
                if (cause == null) onVerificationTimeout()
            }
            .flowOn(wheelDispatcher.mainImmediate)
            .launchIn(viewModelScope)
    }

    private fun requestVerificationCode() {
        if (timedOut) {
            logEvent(
                R.string.kin_register,
                R.string.kin_register_verification,
                R.string.kin_register_agreement_verification_again
            )
        }
        // Returns with no request when the number field was never set.
        val digits = inputPhoneNumberText.value?.replace("-", "") ?: return
        phoneDigits = digits
        viewModelScope.launch {
            inputPhoneNumberEnabled.postValue(false)
            requestVerificationCodeUseCase(digits)
                .onSuccess {
                    inputEnabled.value = true
                    // codeSentTime must be set before startCountdown, which reads it; otherwise
                    // the old time, or 0, would be used.
                    onCodeSent(true)
                    codeSentTime = System.currentTimeMillis()
                    startCountdown()
                }
                .onFailure {
                    // Lets the user request again after any failure.
                    requestVerificationEnabled.value = true
                    it.checkErrorOr(
                        onApiError = {
                            inputPhoneNumberEnabled.value = true
                            if (!handleApiError(it)) {
                                showUnknownErrorDialog.value = Event(Unit)
                            }
                            true
                        },
                        onOtherError = {
                            inputPhoneNumberEnabled.value = true
                            false
                        }
                    )
                }
        }
    }

    /**
     * Clears the typed code; with resetFields it also shows the countdown and clears the error
     * text.
     */
    private fun onCodeSent(resetFields: Boolean) {
        timedOut = false
        verifyContainerVisible.value = true
        inputText.value = ""
        if (resetFields) {
            countDownVisible.value = true
            errorText.value = ""
        }
        showInputKeyboardDelayed.value = Event(Unit)
    }

    /**
     * Disables code entry and Next, shows the timeout message and unlocks the number field and
     * request button, so the only way on is a new code.
     */
    private fun onVerificationTimeout() {
        timedOut = true
        inputEnabled.value = false
        countDownVisible.value = false
        errorText.value = getString(R.string.verification_timeout)
        nextEnabled.value = false
        inputPhoneNumberEnabled.value = true
        requestVerificationEnabled.value = true
    }


    private fun signIn() {
        // postValue is used because these updates are queued before the coroutine starts.
        nextEnabled.postValue(false)
        showLoadingDialog.postValue(Event(true))
        viewModelScope.launch {
            // Sends an empty number if no code was ever requested.
            signInUseCase(
                SignInUseCase.Params(
                    phoneDigits ?: "",
                    verificationCode,
                )
            )
                .onSuccess {
                    if (!isModifiedMode) {
                        logEvent(
                            R.string.kin_register,
                            R.string.kin_register_verification,
                            R.string.kin_register_verification_click_confirm,
                        )
                    }
                    processPhoneVerified.value = Event(Unit)
                }
                .onFailure {
                    it.checkErrorOr(
                        onApiError = {
                            nextEnabled.value = true
                            handleApiError(it)
                            true
                        },
                        onOtherError = {
                            nextEnabled.value = true
                            false
                        }
                    )
                }
            // Runs after success or failure, so the loading dialog is always dismissed.
            showLoadingDialog.postValue(Event(false))
        }
    }

    fun init() {
        requestVerificationEnabled.value = false
        inputPhoneNumberEnabled.value = true
    }

    /**
     * Returns early when the text already equals inputText, so writing inputText.value below
     * doesn't repeat the update. Next is enabled only at exactly 4 characters, e.g. "1234".
     */
    fun onInputTextChange(text: CharSequence) {
        if (text.toString() == inputText.value) {
            return
        }
        nextEnabled.value = text.length == 4
        verificationCode = text.toString()
        inputText.value = text.toString()
        // Typing clears the error highlight that setError turns on.
        inputActivated.value = false
    }

    fun onNext() {
        // The keyboard is hidden even when a timeout blocks the sign-in.
        hideSoftInput.value = Event(Unit)
        if (timedOut) return
        signIn()
    }

    fun onPhoneNumberChanges(text: CharSequence) {
        val valid = isValidPhoneNumber(text.toString())
        // Only changed text updates the number and the flags; invalid text disables the request.
        if (inputPhoneNumberText.value != text.toString()) {
            inputPhoneNumberText.value = text.toString()
            isPhoneNumberValid.value = valid
            requestVerificationEnabled.value = valid
        }
    }

    fun requestVerificationCodeClicked() {
        // Nothing is requested until a valid number has been entered.
        if (isPhoneNumberValid.value != true) return
        // The SMS retriever is signalled before the request, and the button is disabled until the
        // request fails or times out.
        startSmsRetriever.value = Event(Unit)
        requestVerificationEnabled.value = false
        requestVerificationCode()
    }

    fun setError(errorMessage: String?) {
        // Null or empty clears the error; any other message also shows the code container and
        // turns on inputActivated.
        if (TextUtils.isEmpty(errorMessage)) {
            errorText.value = ""
        } else {
            errorText.value = if (errorMessage != null) errorMessage else ""
            verifyContainerVisible.value = true
            inputActivated.value = true
        }
    }

    fun setSystemPhoneNumber(phoneNumber: String) {
        inputPhoneNumberEnabled.value = true
    }

}
