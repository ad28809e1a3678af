/*
 * Runs a four-digit PIN pad screen. Digits collect in pinInput, show up as four dot drawables, and
 * on the fourth digit onPinEntered acts according to the current mode. In OLD mode the current PIN
 * is checked and the flow moves to SET. SET keeps the first entry and asks for it again in
 * DOUBLE_CHECK, and a matching second entry is saved together with the verified old PIN. VERIFY
 * and VERIFY_ONCE check the PIN and return it to the screen. All results reach the screen through
 * the LiveData fields, and setPinMode must be called first, because in INIT a full entry does
 * nothing and further digits are ignored.
 */
package com.kakao.wheel.presentation.pincode

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resources.Drawables
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.ChangePinUseCase
import app.user.PincodeChecker
import app.userprefs.FetchOwnerUser
import com.kakao.wheel.presentation.pincode.PinCodeViewModel.PinMode.*
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class PinCodeViewModel(
    private val getLocalUserOwnerUserCase: FetchOwnerUser,
    private val setPinCodeUseCase: ChangePinUseCase,
    private val checkPinCodeUseCase: PincodeChecker
) :
    KoinViewModel() {

    val showToast = MutableLiveData<Event<String>>()
    val showToastString = MutableLiveData<Event<String>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    val errorCount = MutableLiveData<Event<Int>>()
    val pinMessageVisible = MutableLiveData<Boolean>()
    val pinErrorVisible = MutableLiveData<Boolean>()
    val finishWithEmptyResult = MutableLiveData<Event<Boolean>>()
    val finishWithExceedTryCount = MutableLiveData<Event<Unit>>()
    val finishWithPinCode = MutableLiveData<Event<String>>()
    val setPinTitle = MutableLiveData<String>()
    val setPinMessage = MutableLiveData<String>()
    val setPinErrorText = MutableLiveData<String>()
    /**
     * Each of the four dot positions gets its own drawable, filled or empty, kept in step with
     * pinInput's length by updateDots.
     */
    val pinCode0 = MutableLiveData<Drawable>()
    val pinCode1 = MutableLiveData<Drawable>()
    val pinCode2 = MutableLiveData<Drawable>()
    val pinCode3 = MutableLiveData<Drawable>()


    init {
        pinCode0.value = getDrawable(Drawables.round_pin_code_empty)
        pinCode1.value = getDrawable(Drawables.round_pin_code_empty)
        pinCode2.value = getDrawable(Drawables.round_pin_code_empty)
        pinCode3.value = getDrawable(Drawables.round_pin_code_empty)
    }

    // Every mode change refreshes the title and message
    private var mode: PinMode by Delegates.observable(PinMode.INIT) { _, _, _ ->
        onModeChanged()
    }

    /**
     * Set only after the current PIN passes verification in OLD mode, and sent with the new PIN
     * when saving; null means no old PIN was confirmed.
     */
    private var oldPin: String? = null
    /**
     * Holds the SET entry so the DOUBLE_CHECK entry can be compared against it.
     */
    private var firstPin: String? = null
    private var pinInput: String = ""

    /**
     * Assumes a single digit 0–9, since the Int is appended as text. The fourth digit triggers
     * onPinEntered, and later digits are dropped until the input is reset.
     */
    fun numberClicked(digit: Int) {
        if (pinInput.length >= 4) return
        pinInput += digit
        updateDots(pinInput.length)
        if (pinInput.length == 4) {
            onPinEntered()
        }
    }

    fun onCancelClicked() {
        finishWithEmptyResult.value = Event(false)
    }

    fun onDeleteClicked() {
        if (pinInput.isEmpty()) return
        pinInput = pinInput.substring(0, pinInput.length - 1)
        updateDots(pinInput.length)
    }

    /**
     * The requested mode is shown first, then replaced by OLD once the owner lookup finishes. A
     * failed lookup gives null through getOrNull, so the requested mode stays.
     */
    fun setPinMode(pinMode: PinMode) {
        viewModelScope.launch {
            mode = pinMode
            val owner = getLocalUserOwnerUserCase().getOrNull()
            // An owner who already has a PIN must confirm the old one before setting a new one
            if (owner != null && owner.pinCodeExisted && mode == SET) {
                mode = OLD
            }
        }
    }

    private fun pinDotDrawable(filled: Boolean): Drawable? =
        getDrawable(if (filled) Drawables.round_pin_code_fill else Drawables.round_pin_code_empty)

    /**
     * For example, a count of 2 fills dots 0 and 1 and leaves dots 2 and 3 empty.
     */
    private fun updateDots(count: Int) {
        pinCode0.value = pinDotDrawable(count > 0)
        pinCode1.value = pinDotDrawable(count > 1)
        pinCode2.value = pinDotDrawable(count > 2)
        pinCode3.value = pinDotDrawable(count > 3)
    }

    private fun onPinEntered() {
        when (mode) {
            OLD -> verifyPin()
            SET -> {
                firstPin = pinInput
                resetMode(DOUBLE_CHECK)
            }
            DOUBLE_CHECK -> {
                // On a mismatch the same mode is set again, which still fires the observer.
                // showError has to come after resetMode, because onModeChanged hides the error
                // text.
                if (firstPin != pinInput) {
                    resetMode(mode)
                    showError(getString(StringResourceIds.pin_code_wrong_input_again))
                } else {
                    savePin()
                }
            }
            VERIFY, VERIFY_ONCE -> verifyPin()
            else -> {}
        }
    }

    private fun resetMode(pinMode: PinMode) {
        mode = pinMode
        pinInput = ""
        updateDots(0)
    }

    /**
     * Reads pinInput inside the coroutine, which works because nothing clears it before the save
     * call.
     */
    private fun savePin() {
        viewModelScope.launch {
            setPinCodeUseCase(ChangePinUseCase.Params(oldPin, pinInput)).onSuccess {
                finishWithEmptyResult.value = Event(true)
            }.onFailure { error ->
                error.checkErrorOr(onAuthFailed = {
                    resetMode(if (oldPin == null) SET else OLD)
                    showError(getString(StringResourceIds.pin_code_api_error))
                    true
                })
            }
        }
    }

    /**
     * Switches the label area from the mode message to the error text. onModeChanged switches it
     * back.
     */
    private fun showError(message: String) {
        setPinErrorText.value = message
        pinErrorVisible.value = true
        pinMessageVisible.value = false
    }

    private fun onModeChanged() {
        setPinTitle.value = titleFor(mode)
        setPinMessage.value = messageFor(mode)
        pinMessageVisible.value = true
        pinErrorVisible.value = false
    }

    /**
     * The else branch covers INIT, which shares the plain input text with SET and the verify
     * modes.
     */
    private fun messageFor(pinMode: PinMode) = when (pinMode) {
        OLD -> getString(StringResourceIds.pin_code_confirm_message)
        SET -> getString(StringResourceIds.pin_code_input_message)
        DOUBLE_CHECK -> getString(StringResourceIds.pin_code_re_input_message)
        VERIFY, VERIFY_ONCE -> getString(StringResourceIds.pin_code_input_message)
        else -> getString(StringResourceIds.pin_code_input_message)
    }

    private fun titleFor(pinMode: PinMode) = when (pinMode) {
        OLD -> getString(StringResourceIds.pin_code_confirm)
        SET -> getString(StringResourceIds.pin_code_input)
        DOUBLE_CHECK -> getString(StringResourceIds.pin_code_re_input)
        VERIFY, VERIFY_ONCE -> getString(StringResourceIds.pin_code_input)
        else -> getString(StringResourceIds.pin_code_input)
    }

    private fun verifyPin() {
        viewModelScope.launch {
            checkPinCodeUseCase(pinInput).onSuccess {
                val result = it
                if (!result.verification) {
                    // Input is cleared and the mode message restored before the result is chosen,
                    // so any error shown below stays visible.
                    resetMode(mode)
                    when {
                        // Checked before the VERIFY_ONCE case, so running out of tries ends with
                        // the exceed event in every mode. Missing counts are not treated as exceeded.
                        result.maxVerifyCount != null && result.maxVerifyCount == result.verifyCount -> {
                            finishWithExceedTryCount.value = Event(Unit)
                        }
                        mode == VERIFY_ONCE -> {
                            finishWithEmptyResult.value = Event(false)
                        }
                        // With a maximum of 5 and 2 tries used, remainCount is 3 and errorCount
                        // emits 2. When either count is missing and the mode is not VERIFY_ONCE,
                        // only the input is reset and no message appears.
                        result.maxVerifyCount != null && result.verifyCount != null -> {
                            val maxCount = result.maxVerifyCount!!
                            val currentCount = result.verifyCount!!
                            val remainCount = maxCount.minus(currentCount)

                            errorCount.value = Event(currentCount)
                            showError(
                                getString(
                                    StringResourceIds.pin_code_wrong,
                                    maxCount.toString(),
                                    remainCount.toString()
                                )
                            )
                        }
                    }
                } else {
                    when (mode) {
                        OLD -> {
                            oldPin = pinInput
                            // A successful OLD check keeps the entered PIN as oldPin and moves on
                            // to choosing the new one.
                            resetMode(SET)
                        }
                        // VERIFY and VERIFY_ONCE return the entered PIN.
                        VERIFY, VERIFY_ONCE -> {
                            finishWithPinCode.value = Event(pinInput)
                        }
                        else -> {}
                    }
                }
            }.onFailure { error ->
                error.checkErrorOr(onAuthFailed = {
                    resetMode(mode)
                    showError(getString(StringResourceIds.pin_code_api_error))
                    true
                })
            }
        }
    }

    /**
     * INIT is the starting mode before setPinMode runs. It has no branch in onPinEntered and falls
     * to the default text in titleFor and messageFor.
     */
    enum class PinMode {
        INIT, OLD, SET, DOUBLE_CHECK, VERIFY, VERIFY_ONCE
    }

    companion object
}
