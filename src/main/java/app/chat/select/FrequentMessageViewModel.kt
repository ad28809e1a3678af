/*
 * Holds the state for a screen that lists the user's own frequent messages and fixed preset
 * messages, and lets the user add and delete their own. Loading and registering share the
 * showLoading event, which blocks a second request while one is running, and each successful reply
 * rebuilds the whole list from the returned container. A deletion removes the item from the local
 * list only after the server confirms it. Text input updates messageText and registerEnable, and
 * registering reads that stored text. The screen must call init() to trigger the first load.
 */
package app.chat.select

import android.view.inputmethod.EditorInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.calls.DeleteFrequentMessageUseCase
import app.calls.FrequentMessagesUseCase
import app.calls.RegisterFrequentMessageUseCase
import app.model3.FrequentMessageContainer
import app.resources.ColorRes
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FrequentMessageViewModel(
    private val getFrequentMessagesUseCase: FrequentMessagesUseCase,
    private val deleteFrequentMessageUseCase: DeleteFrequentMessageUseCase,
    private val registerFrequentMessageUseCase: RegisterFrequentMessageUseCase,
) : KoinViewModel() {

    /**
     * Holds the latest text from onMessageTextChanges. It stays null until the first change, and
     * registerFrequentMessage returns early while it is null.
     */
    private var messageText: String? = null
    /**
     * Holds the user's frequent items first and the presets after them, in the order
     * buildFrequentMessageList adds them.
     */
    private val frequentMessageList = MutableStateFlow<List<FrequentMessageItem>>(listOf())
    private val showToast = MutableLiveData<Event<Int>>()
    /**
     * Carries an already formatted message, unlike showToast, which carries a string resource id.
     */
    private val showToastString = MutableLiveData<Event<String>>()
    private val showLoading = MutableLiveData<Event<Boolean>>()
    private val hideKeyboard = MutableLiveData<Event<Unit>>()
    var registerEnable = MutableLiveData<Boolean>()
    var clearInputMessage = MutableLiveData<Boolean>()

    init {
        // Keeps the register action disabled until some non-blank text is typed.
        registerEnable.value = false
    }

    private fun loadFrequentMessages() {
        // A null value before any load counts as not loading.
        val isLoading = showLoading.value?.peekContent() ?: false
        if (isLoading) return

        showLoading.value = Event(true)

        viewModelScope.launch {
            getFrequentMessagesUseCase().onSuccess { messages ->
                buildFrequentMessageList(messages)
            }.onFailure { error ->
                error.checkErrorOr()
            }

            // Runs after either outcome, so the loading flag is cleared on both success and
            // failure.
            showLoading.value = Event(false)
        }
    }

    private fun removeFrequentMessage(messageId: Long) {
        // Presets use id -1, so they are never removed here.
        if (messageId == -1L) return
        // Assigns a new list so the StateFlow emits a change. If no item matches, the copy equals
        // the old list and nothing is emitted.
        val updatedList = frequentMessageList.value.toMutableList().apply {
            // When ids repeat, only the first matching item is removed.
            val matchedItem = firstOrNull { it.id == messageId }
            matchedItem?.let {
                remove(it)
            }
        }
        frequentMessageList.value = updatedList
    }

    private fun updateFrequentMessageList(newList: List<FrequentMessageItem>) {
        frequentMessageList.value = newList
    }

    /**
     * For example, 2 frequent and 3 preset messages give 5 items, where only the first two carry
     * server ids.
     */
    private fun buildFrequentMessageList(frequentMessageContainer: FrequentMessageContainer) {
        val result = mutableListOf<FrequentMessageItem>()

        frequentMessageContainer.frequentMessages.forEach {
            result.add(
                FrequentMessageItem(
                    it.id,
                    FrequentMessageItem.FrequentMessageType.FREQUENT,
                    it.message
                )
            )
        }

        // Preset messages cannot be deleted, so they carry no id
        frequentMessageContainer.presetMessages.forEach {
            result.add(
                FrequentMessageItem(
                    -1,
                    FrequentMessageItem.FrequentMessageType.PRESET,
                    it.message
                )
            )
        }

        // Replaces the previous list completely instead of merging into it.
        updateFrequentMessageList(result)
    }

    fun getFrequentMessageList(): MutableStateFlow<List<FrequentMessageItem>> {
        return frequentMessageList
    }

    fun init() {
        loadFrequentMessages()
    }

    fun deleteMessage(message: FrequentMessageItem) {
        hideKeyboard.value = Event(Unit)
        // Preset items are ignored, but the keyboard is still hidden.
        if (message.frequentMessageType == FrequentMessageItem.FrequentMessageType.FREQUENT) {
            viewModelScope.launch {
                deleteFrequentMessageUseCase(message.id).onSuccess {
                    removeFrequentMessage(message.id)
                }.onFailure { error ->
                    error.checkErrorOr()
                }
            }
        }
    }

    fun getShowToast(): MutableLiveData<Event<Int>> {
        return showToast
    }

    fun getShowToastString(): MutableLiveData<Event<String>> {
        return showToastString
    }

    fun getShowLoading(): MutableLiveData<Event<Boolean>> {
        return showLoading
    }


    fun getHideKeyboard(): MutableLiveData<Event<Unit>> {
        return hideKeyboard
    }

    fun getMessageColor(item: FrequentMessageItem): Int {
        val colorRes = when (item.frequentMessageType) {
            FrequentMessageItem.FrequentMessageType.FREQUENT -> ColorRes.gray_900
            else -> ColorRes.gray_300
        }
        return getColor(colorRes)
    }

    fun needShowDeleteButton(item: FrequentMessageItem): Boolean {
        return when (item.frequentMessageType) {
            FrequentMessageItem.FrequentMessageType.FREQUENT -> true
            else -> false
        }
    }

    fun onMessageEditorAction(actionId: Int) {
        when (actionId) {
            // Any other IME action is ignored.
            EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> registerFrequentMessage()
        }
    }

    fun onMessageTextChanges(text: CharSequence) {
        messageText = text.toString()
        // Whitespace-only text disables registering.
        registerEnable.value = text.isNotBlank()
        if (text.isBlank()) return
        // Warns from exactly 50 characters. A 50-character message still registers, while a
        // 51-character one shows the warning and is then refused by registerFrequentMessage.
        if (text.length >= INPUT_MAX_LENGTH) {
            showToastString.value = Event(
                getString(
                    StringResourceIds.frequent_message_input_exceed,
                    INPUT_MAX_LENGTH.toString()
                )
            )
        }
    }

    fun registerFrequentMessage() {
        hideKeyboard.value = Event(Unit)

        // Without any typed text, this returns after only hiding the keyboard.
        var message: String = messageText ?: return

        if (message.isBlank() || message.length > INPUT_MAX_LENGTH) return
        if (showLoading.value?.peekContent() == true) return

        // The input is cleared before the request is sent, whether or not the request later
        // succeeds.
        clearInputMessage.value = true
        registerFrequentMessageToServer(message)
    }

    /**
     * This entry point checks only the loading flag, not blankness or length, so callers must
     * validate the message first.
     */
    fun registerFrequentMessageToServer(message: String) {
        val isLoading = showLoading.value?.peekContent() ?: false
        if (isLoading) return

        showLoading.value = Event(true)

        viewModelScope.launch {
            registerFrequentMessageUseCase(message).onSuccess {
                // The reply is a full container, so the list is rebuilt rather than appended to.
                buildFrequentMessageList(it)
            }.onFailure { error ->
                error.checkErrorOr(
                    registerErrorHandler = { exception ->
                        // Server error 1008: too many frequent messages registered
                        if (exception.serverError?.code == 1008) {
                            // Code 1008 means the registration limit was reached, and it gets its
                            // own warning. Every other server or failure error gets the generic
                            // failure toast.
                            showToast.value =
                                Event(StringResourceIds.frequent_message_register_limit_warn)
                        } else {
                            showToast.value =
                                Event(StringResourceIds.common_error_fail_regist_message)
                        }
                        true
                    },
                    registerFailureHandler = {
                        showToast.value = Event(StringResourceIds.common_error_fail_regist_message)
                        true
                    }
                )
            }

            // Cleared after both success and failure, so the next request is allowed.
            showLoading.value = Event(false)
        }
    }

    companion object {
        /**
         * Upper bound on message length, shared by the input warning and the register check.
         */
        const val INPUT_MAX_LENGTH = 50
    }
}
