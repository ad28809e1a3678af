/*
 * A ViewModel for the account-deletion screen that talks to the UI only through LiveData fields
 * and callback events. onSelectReasonClicked posts an event carrying applySelectedReason. When the
 * UI calls it with the chosen reason, the edit-field visibility and the button state are
 * recomputed. onEditReasonTextChanges records free text, and onSignOutClicked posts an event whose
 * callback runs signOut. signOut sends the resolved reason to SignOutUseCase. Success is logged
 * and shown as a toast; failure becomes either the unpaid popup or the error popup.
 */
package signout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.action.ActionEvent
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.user.SignOutUseCase
import kotlinx.coroutines.launch

/**
 * 회원탈퇴 ViewModel
 */
class SignOutViewModel(
    private val signOutUseCase: SignOutUseCase,
) : KoinViewModel() {

    /**
     * 사유 선택 UI 의 활성/비활성화 설정
     */
    val activateSelectReason = MutableLiveData<Boolean>()

    /**
     * Toast 노출
     */
    val showToast = MutableLiveData<Event<Int>>()

    /**
     * 회원탈퇴 진행 중 의 로딩 화면 설정
     */
    val showLoading = MutableLiveData<Boolean>()

    /**
     * 미정산 사용자 팝업 노출
     */
    val showUnpaidExistPopup = MutableLiveData<Event<Unit>>()

    /**
     * 회원탈퇴 시 Error 발생일 경우
     */
    val showErrorPopup = MutableLiveData<Event<String>>()

    /**
     * 회원탈퇴 사유 선택 화면 노출
     */
    val showSignOutReason = MutableLiveData<Event<ActionEvent<Unit, String>>>()

    /**
     * 회원탈퇴 노출
     */
    val showSignOut = MutableLiveData<Event<ActionEvent<Unit, Unit>>>()

    /**
     * 사유 직접 입력 화면 노출
     */
    val showEditReason = MutableLiveData<Boolean>()

    /**
     * 회원탈퇴 버튼 활성/비활성화
     */
    val signOutButtonEnabled = MutableLiveData<Boolean>()

    /**
     * 회원탈퇴 사유 선택
     */
    val selectedReason = MutableLiveData<String?>()

    /**
     * 회원탈퇴 직접 입력 사유
     */
    var directInputReason: String? = null

    /**
     * Only showEditReason gets an initial value; the other LiveData stay unset until their first
     * event.
     */
    init {
        // 회원탈퇴 사유 직접 입력 Layout 이 노출되지 않도록 설정
        showEditReason.value = false
    }

    /**
     * 회원탈퇴 사유 선택
     */
    private fun applySelectedReason(reason: String) {
        selectedReason.value = reason
        // The "etc" choice is detected by comparing against the localized string. The button state
        // depends on text already typed: if the user typed "abc", picked another reason and came
        // back, directInputReason is still "abc", so the button is enabled at once.
        if (reason == getString(StringResourceIds.sign_out_etc)) {
            showEditReason.value = true
            signOutButtonEnabled.value = !directInputReason.isNullOrEmpty()
        } else {
            showEditReason.value = false
            signOutButtonEnabled.value = true
        }
    }

    /**
     * 직접 입력 사유 변경
     */
    fun onEditReasonTextChanges(text: CharSequence) {
        // Typing "a" disables the reason picker and enables the sign-out button, and clearing the
        // text reverses both.
        activateSelectReason.value = text.isEmpty()
        signOutButtonEnabled.value = text.isNotEmpty()

        this.directInputReason = text.toString()
    }

    /**
     * 회원탈퇴 진행
     */
    private fun signOut() {
        // With no reason selected, it returns without calling the use case.
        val reason = selectedReason.value ?: return
        // Choosing "etc" without typing anything sends an empty string as the reason.
        val realReason = if (reason == getString(StringResourceIds.sign_out_etc)) directInputReason ?: "" else reason

        viewModelScope.launch {
            val signOutResult = signOutUseCase(realReason)

            signOutResult.onSuccess {
                // For "etc", analytics records the fixed etc label rather than the user's typed
                // text.
                if (reason == getString(StringResourceIds.sign_out_etc)) {
                    logEvent(
                        app.resources.StringResourceIds.kin_setting,
                        app.resources.StringResourceIds.kin_setting_signout,
                        getString(app.resources.StringResourceIds.kin_setting_signout_reason_prifix) + getString(
                            app.resources.StringResourceIds.kin_setting_signout_reason_etc
                        )
                    )
                } else {
                    logEvent(
                        app.resources.StringResourceIds.kin_setting,
                        app.resources.StringResourceIds.kin_setting_signout,
                        getString(app.resources.StringResourceIds.kin_setting_signout_reason_prifix) + reason
                    )
                }
                showToast.value = Event(StringResourceIds.sign_out_success)
            }

            signOutResult.onFailure {
                // Returning true marks the error as handled here; returning false leaves it to
                // checkErrorOr.
                it.checkErrorOr(onFailure = f@{ exception ->
                    when {
                        exception.serverError?.code == 8000 -> { //미정산 사용자일 경우
                            showUnpaidExistPopup.value = Event(Unit)
                            return@f true
                        }
                        // The when's value is discarded, so a non-empty server message falls
                        // through to the error popup. Example: code 500 with message "x" shows
                        // popup "x", while a missing or empty message returns false.
                        exception.serverError?.message.isNullOrEmpty().not() -> true
                        else -> return@f false
                    }

                    showErrorPopup.value = Event(exception.serverError?.message ?: return@f false)
                    return@f true
                })
            }
        }
    }

    /**
     * 회원탈퇴 사유선택 버튼 클릭 시 사유 선택
     */
    fun onSelectReasonClicked() {
        // The callback is a function reference, so the reason UI reports the chosen string
        // straight into applySelectedReason.
        showSignOutReason.value = Event(ActionEvent(Unit, ::applySelectedReason))
    }

    /**
     * 회원탈퇴 버튼 클릭
     */
    fun onSignOutClicked() {
        // signOut runs only when the UI invokes this action's callback, not when the button is
        // clicked.
        showSignOut.value = Event(ActionEvent(Unit, { signOut() }))
    }
}
