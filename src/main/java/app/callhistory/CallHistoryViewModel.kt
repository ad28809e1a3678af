/*
 * Loads the user's call history in pages of LOAD_SIZE and exposes it through LiveData, with
 * one-shot Event wrappers for toasts, dialogs and navigation. init loads the first page, and
 * onEndOfListStateChanged fetches further pages while the last page came back full. Delete, dial,
 * rate and receipt actions check the Call's payment, driver and settings state before emitting an
 * event or calling a use case. List changes copy the current list and post the copy, while expand
 * and rating updates mutate the shared item and emit only its index through callHistoryChanged.
 */
package app.callhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logEvent
import app.history.GetCallHistoryUseCase
import app.history.RemoveCallHistoryParam
import app.history.RemoveCallHistoryUseCase
import app.model3.Call
import app.model3.CallPayment
import app.model3.DriverRating
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ui.action.ActionEvent
import app.ui.state.Event
import app.ui.state.checkErrorOr
import app.userprefs.NoShowAgainWarnQuery
import app.userprefs.NoShowWarnSetter
import app.version.ConfigGetter
import kotlinx.coroutines.launch

class CallHistoryViewModel(
    private val getCallHistoryUseCase: GetCallHistoryUseCase,
    private val removeCallHistoryUseCase: RemoveCallHistoryUseCase,
    private val getIsNoShowAgainUserNumberWarnUseCase: NoShowAgainWarnQuery,
    private val updateNoShowAgainUserNumberWarnUseCase: NoShowWarnSetter,
    private val getPropertiesUseCase: ConfigGetter
) : KoinViewModel() {
    companion object {
        /**
         * A page of exactly this size means more pages may exist; a shorter page ends paging.
         */
        const val LOAD_SIZE = 10
    }

    val callHistoryList = MutableLiveData<MutableList<CallHistoryItem>>()
    val callHistoryChanged = MutableLiveData<Int>() // 展开/折叠
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()

    val showDeleteCall = MutableLiveData<Event<ActionEvent<Unit, Unit>>>()
    val showUnpaid = MutableLiveData<Event<Unit>>()

    val navigateToPaymentInfoDetail = MutableLiveData<Event<String>>()
    val navigateToRating = MutableLiveData<Event<Call>>()
    val processPhoneCall = MutableLiveData<Event<String>>()
    val showUserNumberWarn = MutableLiveData<Event<Call>>()

    var isListEmpty = MutableLiveData<Boolean>()
    /**
     * Recomputed after each successful page load and checked before requesting the next page.
     */
    private var canLoadMore = true

    fun init() {
        loadCallHistory()
    }

    private fun loadCallHistory(lastId: String? = null) {
        // peekContent reads the loading flag without consuming the event, so a load still in
        // flight blocks a second one.
        if (showLoading.value != null && showLoading.value!!.peekContent()) return
        showLoading.value = Event(true)

        viewModelScope.launch {
            getCallHistoryUseCase(LOAD_SIZE to lastId).onSuccess {
                // With LOAD_SIZE 10, a page of 10 keeps paging enabled, and a page of 7 stops it.
                canLoadMore = it.size == LOAD_SIZE
                // A null lastId marks the first page, which replaces the list; later pages are
                // appended.
                if (lastId == null) {
                    setCallHistory(it.toCallHistoryItems())
                } else {
                    appendCallHistory(it.toCallHistoryItems())
                }
            }.onFailure {
                it.checkErrorOr(onApiError = {
                    showToast.value = Event(StringResourceIds.call_history_get_error)
                    true
                })
            }
            // Runs after both success and failure, which reopens the guard above.
            showLoading.value = Event(false)
        }
    }

    private fun appendCallHistory(list: List<CallHistoryItem>) {
        // Posts a new list instance so observers receive a changed value; isListEmpty is not
        // updated here.
        val tmp = callHistoryList.value?.toMutableList() ?: mutableListOf()
        tmp.addAll(list)
        callHistoryList.value = tmp
    }

    fun onEndOfListStateChanged(isEnd: Boolean, lastId: String?) {
        if (canLoadMore && isEnd) {
            loadCallHistory(lastId)
        }
    }

    fun deleteHistory(call: Call) {
        // Unpaid calls get a notice instead of a delete; others get a confirmation event whose
        // action runs deleteCall.
        if (call.payment?.status == CallPayment.PaymentStatus.UNPAID) {
            showUnpaid.value = Event(Unit)
        } else {
            showDeleteCall.value = Event(ActionEvent(Unit, { deleteCall(call) }))
        }
    }

    private fun deleteCall(call: Call) {
        val id = call.driving?.id
        val callId = call.driving?.callId

        // Without both driving ids, nothing is sent and no feedback is shown.
        if (id == null || callId == null) return

        viewModelScope.launch {
            removeCallHistoryUseCase(RemoveCallHistoryParam(id, callId)).onSuccess {
                // The local list is matched by call.id, not by the driving ids sent to the server.
                removeCallFromList(call.id)
                showToast.value = Event(StringResourceIds.call_history_delete_success)
                logEvent(
                    StringResourceIds.kin_setting,
                    StringResourceIds.kin_setting_callhistory,
                    StringResourceIds.kin_setting_callhistory_delete
                )
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    /**
     * Saves the dialog's don't-show-again choice first, then dials.
     */
    fun processPhoneCall(noShowAgain: Boolean, call: Call) {
        viewModelScope.launch {
            updateNoShowAgainUserNumberWarnUseCase(noShowAgain)
            dialPhoneNumber(call)
        }
    }

    fun onClickPhoneCall(call: Call) {
        viewModelScope.launch {
            // Only an explicit true skips the warning; false or a failed lookup shows it.
            if (getIsNoShowAgainUserNumberWarnUseCase().getOrNull() == true) {
                dialPhoneNumber(call)
            } else {
                showUserNumberWarn.value = Event(call)
            }
        }
    }

    private fun dialPhoneNumber(call: Call) {
        // A call without a driver phone emits nothing.
        val phoneNum = call.driver?.phone ?: return
        // the prefix hides the user's own number from the driver
        val encodePhoneNum =
            if (getPropertiesUseCase().hideUserNumber) "*23%23" + phoneNum else phoneNum
        processPhoneCall.value = Event(encodePhoneNum)
    }

    private fun removeCallFromList(id: String?) {
        val tmp = callHistoryList.value?.toMutableList() ?: return

        // Only the first item with a matching id is removed.
        tmp.find { it.call.id == id }?.let {
            tmp.remove(it)
        }
        isListEmpty.value = tmp.isEmpty()
        callHistoryList.value = tmp
    }

    fun rateCall(call: Call) {
        navigateToRating.value = Event(call)
    }

    fun showPaymentInfo(callHistory: CallHistoryItem) {
        val tmp = callHistoryList.value?.toMutableList() ?: return

        // toMutableList copies references, so toggling isOpened changes the same item object that
        // the previous list holds.
        val findItem = tmp.find { it.call.id == callHistory.call.id }

        if (findItem == null) return
        val index = tmp.indexOf(findItem)

        tmp[index].isOpened = !tmp[index].isOpened

        callHistoryList.value = tmp
        // The index lets the observer refresh just the toggled row.
        callHistoryChanged.value = index
        // Logs only when a row opens, not when it closes.
        if (tmp[index].isOpened) {
            logEvent(
                StringResourceIds.kin_setting,
                StringResourceIds.kin_setting_callhistory,
                StringResourceIds.kin_setting_callhistory_detail
            )
        }
    }

    fun showPaymentInfoDetail(call: Call) {
        val payment = call.payment ?: return
        logEvent(
            StringResourceIds.kin_setting,
            StringResourceIds.kin_setting_callhistory,
            StringResourceIds.kin_setting_callhistory_receipt
        )
        when {
            // A paid call with zero fare is treated like an unpaid one, because there is no
            // receipt to show.
            call.totalFare == 0 && payment.status == CallPayment.PaymentStatus.PAID -> {
                showToast.value = Event(StringResourceIds.call_history_receipt_get_fail_no_paid)
            }

            payment.status == CallPayment.PaymentStatus.UNPAID -> {
                showToast.value = Event(StringResourceIds.call_history_receipt_get_fail_no_paid)
            }

            else -> {
                // Remaining statuses still need a non-empty payment id to open the receipt.
                if (payment.id.isNullOrEmpty()) {
                    showToast.value = Event(StringResourceIds.call_history_receipt_get_fail)
                } else {
                    navigateToPaymentInfoDetail.value = Event(payment.id)
                }
            }
        }
    }

    fun updateRatingCall(call: Call) {
        // If the list is empty, find returns null and the method returns.
        val tmp = callHistoryList.value?.toMutableList() ?: mutableListOf()

        val findItem = tmp.find { it.call.id == call.id }
        if (findItem == null) return

        val index = tmp.indexOf(findItem)
        // Mutates the call in place and does not post the list again; only the index is emitted.
        tmp[index].call.driverRating = DriverRating(0, false)

        callHistoryChanged.value = index
    }

    private fun setCallHistory(list: List<CallHistoryItem>) {
        callHistoryList.value = list.toMutableList()
        // isListEmpty is set only here and on removal.
        isListEmpty.value = list.isEmpty()
    }

    private fun List<Call>.toCallHistoryItems() = this.map {
        // Every item starts collapsed.
        CallHistoryItem(it, false)
    }
}
