/*
 * Backs a chat screen for one call: it loads and sends that call's messages, offers frequent and
 * preset messages, and reacts to push messages. Results reach the UI only through the LiveData
 * fields, most wrapped in Event so each fires once. Sending a message succeeds into refresh, which
 * reloads the list and clears the new-message flag. Push handling runs only between
 * startToListenPush and stopToListenPush, and a push of type MESSAGE also goes through refresh.
 */
package app.chat

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.analytics.logScreenName
import app.calls.FrequentMessagesUseCase
import app.calls.GetChatMessagesUseCase
import app.calls.RegisterFrequentMessageUseCase
import app.calls.SendChatMessageUseCase
import app.chat.select.FrequentMessageItem
import ui.fare.isOnline
import app.dialog3.PushMessageHelper
import app.message.TypedMessage
import app.message.WaitTimeMessage
import app.model3.Call
import app.model3.ChatMessage
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride.SetHasNewMessageUseCase
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.userprefs.ShouldShowTutorialMessage
import app.push.api.WheelPushManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChatViewModel(
    private val getShouldDisplayTutorialFrequentMessageUseCase: ShouldShowTutorialMessage,
    private val getChatMessagesUseCase: GetChatMessagesUseCase,
    private val sendChatMessageUseCase: SendChatMessageUseCase,
    private val getFrequentMessagesUseCase: FrequentMessagesUseCase,
    private val registerFrequentMessageUseCase: RegisterFrequentMessageUseCase,
    private val updateHasNewMessageUseCase: SetHasNewMessageUseCase,
    private val call: Call,
    private val wheelPushManager: WheelPushManager
) : KoinViewModel() {

    /**
     * Holds the push-collection job started by startToListenPush, not a send job; null when
     * nothing is listening.
     */
    private var sendJob: Job? = null

    /**
     * Push types other than the ones listed below are ignored. The finishing types post
     * finishActivity, and MESSAGE reloads the chat.
     */
    private fun handlePushMessage(message: TypedMessage) {
        when (message.type) {
            "DRIVE", "DRIVE_COMPLETE", "DISPATCH_STOP", "DISPATCH_REPORTED", "AUTO_RETRY" -> finishActivity.value = Event(
                Unit
            )
            "MESSAGE" -> refresh()
            "WAIT_NOTI" -> {
                // The helper's result is nullable; when it is null, no toast is shown.
                PushMessageHelper.getDriverWaitNotiMsg((message as WaitTimeMessage))?.let {
                    showToastString.value = Event(it)
                }
            }
        }
    }

    companion object {
        /**
         * Shared limit for the typing toast and for the long-press check.
         */
        const val INPUT_MAX_LENGHT = 50
    }

    val showMessageSelectDialog = MutableLiveData<Event<List<FrequentMessageItem>>>()
    val showToastResource = MutableLiveData<Event<Int>>()
    val showToastString = MutableLiveData<Event<String>>()
    val showToastStringLong = MutableLiveData<Event<String>>()
    val resetCustomMessage = MutableLiveData<Event<Unit>>()
    val scrollToBottom = MutableLiveData<Event<Unit>>()
    val finishActivity = MutableLiveData<Event<Unit>>()
    val showFrequentMessageTutorial = MutableLiveData<Event<Unit>>()
    val showSimpleMessageDialog = MutableLiveData<Event<ChatMessage>>()
    /**
     * Holds the messages in the reverse of the order the use case returns them; see refresh.
     */
    val items = MutableLiveData<List<ChatMessage>>()
    val sendButtonVisible = MutableLiveData<Boolean>()

    /**
     * Logs the screen name once for each view model instance, at construction.
     */
    init {
        logScreenName(getString(StringResourceIds.kin_screen_flow_waiting_message))
    }

    /**
     * Visibility uses the trimmed text, but the limit check counts the raw text. For example, 50
     * characters of any kind already trigger the toast, because the check is >= and not >.
     */
    fun onCustomMessageChange(message: CharSequence) {
        sendButtonVisible.value = (message.toString().trim().isNotEmpty())
        if (message.length >= INPUT_MAX_LENGHT) {
            showToastStringLong.value = Event("최대 ${INPUT_MAX_LENGHT}자까지 입력가능합니다.")
        }
    }

    fun onLongClickMessage(message: ChatMessage) {
        // A null content returns here. Blank content returns on the next check. Neither case shows
        // anything.
        val content = message.content ?: return
        if (content.isNullOrBlank()) {
            return
        }
        // Longer content shows the toast and opens nothing.
        if (content.length > INPUT_MAX_LENGHT) {
            // The check is strictly greater, so content of exactly 50 characters still opens the
            // dialog, while typing 50 characters triggers the input toast.
            showToastString.value = Event(String.format("최대 %d자까지 입력할 수 있습니다.", INPUT_MAX_LENGHT))
            return
        }
        showSimpleMessageDialog.value = Event(message)
    }

    /**
     * Builds the list with all frequent messages first, each keeping its id, then the presets,
     * each given id -1 as they carry none. A failure goes to checkErrorOr with default handling
     * only.
     */
    fun onMessageSelect() {
        viewModelScope.launch {
            getFrequentMessagesUseCase()
                .onSuccess { container ->
                    val list = mutableListOf<FrequentMessageItem>()
                    for (f in container.frequentMessages) {
                        list.add(FrequentMessageItem(f.id, FrequentMessageItem.FrequentMessageType.FREQUENT, f.message))
                    }
                    for (p in container.presetMessages) {
                        list.add(FrequentMessageItem(-1, FrequentMessageItem.FrequentMessageType.PRESET, p.message))
                    }
                    showMessageSelectDialog.value = Event(list)
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

    /**
     * The network check runs before the trim, so an offline user with empty input sees only the
     * network toast.
     */
    fun onSend(message: CharSequence) {
        if (!isOnline()) {
            showToastResource.value = Event(StringResourceIds.common_error_no_network)
            return
        }
        val trimMsg = message.toString().trim()
        if (TextUtils.isEmpty(trimMsg)) {
            showToastString.value = Event("보내실 내용을 입력해 주세요")
            return
        }
        // sendMessage only launches a coroutine, so both analytics events below are logged before
        // the send result is known, whether or not it succeeds.
        sendMessage(trimMsg)
        try {
            logEvent(
                StringResourceIds.kin_dispatched,
                StringResourceIds.kin_dispatched_msg,
                StringResourceIds.kin_dispatched_msg_direct
            )
            logEvent(
                StringResourceIds.kin_new_waiting,
                StringResourceIds.kin_new_waiting_message,
                StringResourceIds.kin_new_waiting_message_send_message
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Reloads the whole list for call.id and replaces items. For example, a result of [c, b, a]
     * becomes [a, b, c]. The new-message flag is cleared only after a successful load.
     */
    fun refresh() {
        viewModelScope.launch {
            getChatMessagesUseCase(call.id)
                .onSuccess {
                    items.value = it.reversed()
                    updateHasNewMessageUseCase(false)
                }
                .onFailure {
                    it.checkErrorOr(adamApiFailure = {
                        showToastResource.value = Event(StringResourceIds.common_error_fail_send_message)
                        true
                    })
                }
        }
    }

    /**
     * Only an API failure whose server error code is 1008 shows the limit warning. Any other API
     * failure, or any other failure, shows the generic registration error.
     */
    fun registerFrequestMessage(message: String) {
        viewModelScope.launch {
            registerFrequentMessageUseCase(message)
                .onSuccess {
                    logEvent(
                        "배정 완료",
                        "메시지 보내기",
                        "간편 메시지 등록"
                    )
                    showToastString.value = Event("간편 메시지로 등록되었습니다.\n간편 메시지 목록을 확인해주세요.")
                }
                .onFailure {
                    it.checkErrorOr(
                        adamApiFailure = {
                            if (it.serverError?.code == 1008) {
                                showToastResource.value = Event(StringResourceIds.frequent_message_register_limit_warn)
                            } else {
                                showToastResource.value = Event(StringResourceIds.common_error_fail_regist_message)
                            }
                            true
                        },
                        onFailure = {
                            showToastResource.value = Event(StringResourceIds.common_error_fail_regist_message)
                            true
                        })
                }
        }
    }

    fun scrollToBottom() {
        scrollToBottom.value = Event(Unit)
    }

    /**
     * On success, the input is reset first and then refresh launches a separate coroutine to
     * reload, so the list updates after the reset.
     */
    fun sendMessage(message: String) {
        viewModelScope.launch {
            sendChatMessageUseCase(SendChatMessageUseCase.Params(call.id, message))
                .onSuccess {
                    resetCustomMessage.value = Event(Unit)
                    refresh()
                }
                .onFailure {
                    it.checkErrorOr(adamApiFailure = {
                        showToastResource.value = Event(StringResourceIds.common_error_fail_send_message)
                        true
                    })
                }
        }
    }

    /**
     * The tutorial event fires only when the use case succeeds with exactly false. A null or true
     * result, or a failure, shows nothing.
     */
    fun showTutorialIfNeeded() {
        viewModelScope.launch {
            getShouldDisplayTutorialFrequentMessageUseCase()
                .onSuccess {
                    if (it == false) {
                        showFrequentMessageTutorial.value = Event(Unit)
                    }
                }
        }
    }

    /**
     * The previous collection is cancelled first, so repeated calls keep a single collector and
     * each push is handled once. The collection runs in viewModelScope, so it also stops when the
     * view model is cleared.
     */
    fun startToListenPush() {
        sendJob?.cancel()
        sendJob = wheelPushManager.connectionAndFcmMessageFlow
            .onEach {
                handlePushMessage(it)
            }.launchIn(viewModelScope)
    }

    /**
     * Safe to call when not listening, because sendJob may already be null.
     */
    fun stopToListenPush() {
        sendJob?.cancel()
        sendJob = null
    }

}
