/*
 * Drives a PIN code settings screen by tracking whether the owner has a PIN and turning that into
 * button states, toasts and navigation requests. The private pinCodeExists flag is the shared
 * state, and its observable delegate pushes every assignment into the three button LiveData. init
 * reads the flag from the locally stored owner user. After a set or delete, the flag is changed at
 * once and then corrected from the remote user info, falling back to the local owner on an API
 * error.
 */
package app.pincode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.resources3.KoinViewModel
import app.resources.StringResourceIds
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.ChangePinUseCase
import app.user.GetUserInfo
import app.userprefs.FetchOwnerUser
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class PinCodeViewModel(
        private val getLocalUserOwnerUserCase: FetchOwnerUser,
        private val getUserInfoUseCase: GetUserInfo,
        private val setPinCodeUseCase: ChangePinUseCase
) : KoinViewModel() {

    /**
     * Carries string resource ids such as pin_code_set_success, not the text itself.
     */
    val showToast = MutableLiveData<Event<Int>>()
    val showToastString: MutableLiveData<Event<String>> = MutableLiveData()
    val showLoading = MutableLiveData<Event<Boolean>>()
    var navigateToSet = MutableLiveData<Event<Unit>>()
    var navigateToDelete = MutableLiveData<Event<Unit>>()
    var navigateToModify = MutableLiveData<Event<Unit>>()
    var showNeedSetPinCode = MutableLiveData<Event<Unit>>()
    var showExceedLimitCount = MutableLiveData<Event<Unit>>()

    var setButtonVisible = MutableLiveData<Boolean>()
    var deleteButtonVisible = MutableLiveData<Boolean>()
    var modifyButtonEnable = MutableLiveData<Boolean>()

    // Every change of the flag refreshes the button states
    private var pinCodeExists: Boolean by Delegates.observable(false) { _, _, _ ->
        updateButtonStates()
    }

    /**
     * The direct updateButtonStates call gives the buttons values before the launched read assigns
     * the flag.
     */
    fun init() {
        viewModelScope.launch {
            pinCodeExists = checkPinCodeExists()
        }
        updateButtonStates()
    }

    // Reads the flag from the locally stored owner user
    private suspend fun checkPinCodeExists(): Boolean = getLocalUserOwnerUserCase().getOrNull()?.pinCodeExisted == true

    /**
     * Prefers the remote user info; only the onApiError branch of checkErrorOr falls back to the
     * locally stored owner's flag.
     */
    private fun refreshPinCodeExists() {
        viewModelScope.launch {
            getUserInfoUseCase()
                    .onSuccess { pinCodeExists = it.pinCodeExisted }
                    .onFailure { thr ->
                        thr.checkErrorOr(onApiError = {
                            pinCodeExists = checkPinCodeExists()
                            true
                        })
                    }
        }
    }

    /**
     * Example: with pinCodeExists true the set button is hidden, the delete button is visible and
     * modify is enabled; false gives the reverse.
     */
    private fun updateButtonStates() {
        setButtonVisible.value = !pinCodeExists
        deleteButtonVisible.value = pinCodeExists
        modifyButtonEnable.value = pinCodeExists
    }

    fun exceedLimitCount() {
        showExceedLimitCount.value = Event(Unit)
    }

    fun onDeletePinCode() {
        navigateToDelete.value = Event(Unit)
    }

    /**
     * Modify is only allowed once a PIN exists; otherwise the screen is asked to prompt for
     * setting one.
     */
    fun onModifyPinCode() {
        if (pinCodeExists) {
            navigateToModify.value = Event(Unit)
        } else {
            showNeedSetPinCode.value = Event(Unit)
        }
    }

    fun onModifyPinCodeSuccess() {
        showToast.value = Event(StringResourceIds.pin_code_modify_success)
    }

    fun onSetPinCode() {
        navigateToSet.value = Event(Unit)
    }

    /**
     * The flag is set before the refresh so the buttons switch immediately, and the refresh may
     * later overwrite it.
     */
    fun onSetPinCodeSuccess() {
        pinCodeExists = true
        showToast.value = Event(StringResourceIds.pin_code_set_success)
        refreshPinCodeExists()
        // log analytics
        logEvent(StringResourceIds.kin_setting, StringResourceIds.kin_setting_pay, StringResourceIds.kin_setting_pay_lock)
    }

    fun onVerifyPinCodeFail() {
        showToast.value = Event(StringResourceIds.pin_code_verify_fail)
    }

    /**
     * Clears the flag up front, then calls the change use case with the verified code and a null
     * second value; an API error restores the flag to true and shows the delete failure toast.
     */
    fun onVerifyPinCodeSuccess(pinCode: String?) {
        pinCodeExists = false
        viewModelScope.launch {
            setPinCodeUseCase(ChangePinUseCase.Params(pinCode, null))
                    .onSuccess {
                        refreshPinCodeExists()
                        showToast.value = Event(StringResourceIds.pin_code_delete_success)
                        // log analytics
                        logEvent(StringResourceIds.kin_setting, StringResourceIds.kin_setting_pay, StringResourceIds.kin_setting_pay_unlock)
                    }
                    .onFailure { thr ->
                        thr.checkErrorOr(onApiError = {
                            pinCodeExists = true
                            showToast.value = Event(StringResourceIds.pin_code_delete_fail)
                            true
                        })
                    }
        }
    }

}
