/*
 * Backs a cancel-call screen. It fetches the ongoing call id, loads the cancel reasons for that
 * call once and caches them, tracks the chosen reason and any typed detail, and packs the result
 * into an Intent for the screen to return. UI state goes out through LiveData fields, and one-shot
 * actions go out wrapped in Event. loadOnGoingCallId must finish before onReasonSelectClicked;
 * until then the id is null and the screen is told to finish. Push observation runs as a single
 * job that the caller starts and stops, and some push types also close the screen.
 */
package app.callcancel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.calls.GetCancelReasonsUseCase
import app.dialog3.PushMessageHelper
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.push.api.WheelPushManager
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride.CallIdFetcher
import app.ui.state.Event
import app.ui.state.checkErrorOr
import com.kakao.wheel.domain.model.CallCancelReason
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CallCancelViewModel(
    private val getOngoingCallIdUseCase: CallIdFetcher,
    private val getCancelReasonUseCase: GetCancelReasonsUseCase,
    private val wheelPushManager: WheelPushManager,
) : KoinViewModel() {

    /**
     * Stays null until the coroutine launched by loadOnGoingCallId completes, and stays null if
     * that fetch fails.
     */
    var onGoingCallId: String? = null

    var selectedReason: CallCancelReason? = null

    /**
     * Filled by the first successful fetch and reused afterwards. While it is null, isEtcReason
     * returns false for any text.
     */
    var reasons: List<CallCancelReason>? = null

    private var pushJob: Job? = null

    val reasonSelectActivated = MutableLiveData<Boolean>()

    val btnSubmitEnabled = MutableLiveData<Boolean>()
    val reasonSelectText = MutableLiveData<String>()

    val reasonEtcVisible = MutableLiveData<Boolean>()
    val showSoftInput = MutableLiveData<Event<Boolean>>()
    val scrollDown = MutableLiveData<Event<Unit>>()

    /**
     * Changed only when onTextChanges gets saveText true, so the call inside setReason never
     * overwrites it with the reason label.
     */
    private var reasonEtcText: String = ""

    val setResultAndFinish = MutableLiveData<Event<Intent>>()

    init {
        reasonSelectActivated.value = true
        btnSubmitEnabled.value = false
        reasonEtcVisible.value = false
    }

    val finishActivity = MutableLiveData<Event<Unit>>()
    val showToastString = MutableLiveData<Event<String>>()

    val showReasonSelector = MutableLiveData<Event<List<CallCancelReason>>>()

    /**
     * Matches by substring against the localized etc label, so any reason whose text contains that
     * label counts as etc.
     */
    private fun isEtcReason(reason: String?): Boolean = if (reasons != null) {
        reason?.contains(getString(StringResourceIds.cancel_reason_etc)) ?: false
    } else {
        false
    }

    private fun handlePushMessage(message: TypedMessage) {
        when (message.type) {
            "DRIVE_COMPLETE",
            "DRIVE",
            "DISPATCH_STOP",
            "AUTO_RETRY",
            "DISPATCH_REPORTED" -> finishActivity.value = Event(Unit)
            "WAIT_NOTI" -> {
                // Wait notices become a toast only while the app is in the foreground. If the
                // helper returns null, nothing is shown.
                if (ScreenStateMonitor.BGstatus == ScreenStateMonitor.ScreenState.APP_ON_FG) {
                    PushMessageHelper.getDriverWaitNotiMsg(message as WaitTimeMessage)?.let {
                        showToastString.value = Event(it)
                    }
                }
            }
        }
    }

    fun loadOnGoingCallId() {
        viewModelScope.launch {
            onGoingCallId = getOngoingCallIdUseCase().getOrNull()
        }
    }


    fun onClickSubmit() {
        logScreenName(getString(StringResourceIds.kin_screen_flow_waiting_cancel_call_directly))
        logEvent(StringResourceIds.kin_new_waiting,
            StringResourceIds.kin_new_waiting_call_calcel,
            StringResourceIds.kin_new_waiting_call_calcel_call_cancel)
        logEvent(StringResourceIds.kin_new_waiting,
            StringResourceIds.kin_new_waiting_reason_for_canceling, selectedReason?.reason)
        logEvent(StringResourceIds.kin_new_call_cancel,
            StringResourceIds.kin_new_call_cancel_incoming,
            StringResourceIds.kin_new_call_cancel_incoming_cancel_after_assignment)

        // For the etc reason, the result puts the reason in brackets and appends the trimmed text
        // with newlines turned into spaces. For example, reason R with text " a\nb " gives "[R]a
        // b". If no reason is selected, the method returns here without a result, after the
        // analytics events above have already been logged.
        val reasonText = if (isEtcReason(selectedReason?.reason)) {
            // "[기타] 그새 배차되었습니다."
            "[${selectedReason?.reason}]${
                reasonEtcText.trim().replace("\n", " ")
            }"
        } else {
            selectedReason?.reason ?: return
        }

        Intent().apply {
            putExtra("cancel_reason", reasonText)
            // The key is sent next to the display text, so the receiver does not have to parse the
            // text.
            putExtra("cancel_reason_type", selectedReason?.key)
            setResultAndFinish.value = Event(this)
        }
    }

    fun onReasonSelectClicked() {
        if (!onGoingCallId.isNullOrEmpty()) {
            // Reads the field into a non-null local for the coroutine. The check above already
            // rules out null and empty.
            val callId = onGoingCallId ?: return
            val cachedReasons = reasons
            if (cachedReasons == null) {
                viewModelScope.launch {
                    getCancelReasonUseCase(callId).apply {
                        onSuccess {
                            reasons = it
                            showReasonSelector.value = Event(it)
                        }
                        onFailure {
                            // On failure the cache stays null, so the next click fetches again.
                            it.checkErrorOr()
                        }
                    }
                }
            } else {
                showReasonSelector.value = Event(cachedReasons)
            }
        } else {
            finishActivity.value = Event(Unit)
        }
    }

    fun onTextChanges(text: CharSequence, saveText: Boolean) {

        // Any text change deactivates the selector and enables submit only for non-empty text.
        // setReason then overrides the submit state.
        reasonSelectActivated.value = false
        btnSubmitEnabled.value = (text.isNotEmpty())

        if (saveText) {
            reasonEtcText = text.toString()
        }
    }

    fun setReason(reason: CallCancelReason?) {
        selectedReason = reason
        reasonSelectText.value = reason?.reason ?: ""

        // Passes false so the label of the selected reason is not stored as etc text.
        onTextChanges(reasonSelectText.value ?: "", false)

        if (isEtcReason(reason?.reason)) {
            reasonEtcVisible.value = true
            showSoftInput.value = Event(true)
            // Submit stays off until some etc text has been saved, because the etc label alone is
            // not enough.
            btnSubmitEnabled.value = !TextUtils.isEmpty(reasonEtcText)
            scrollDown.value = Event(Unit)
        } else {
            reasonEtcVisible.value = false
            showSoftInput.value = Event(false)
            btnSubmitEnabled.value = true
        }
    }

    fun startToObservePushMessage() {
        // Cancels any earlier job first, so repeated starts never leave two collectors running.
        pushJob?.cancel()
        pushJob =
            wheelPushManager.connectionAndFcmMessageFlow.onEach(::handlePushMessage)
                .launchIn(viewModelScope)
    }

    fun stopToObservePushMessage() {
        pushJob?.cancel()
        pushJob = null
    }
}
