/*
 * Loads payment history in pages of twenty through a use case and exposes the rows, toast
 * messages, loading state and emptiness as LiveData for a screen. A call with a null id replaces
 * the list, and a call with the last loaded id appends to it. End-of-list callbacks start these
 * paged loads. The hasNextPage flag, set from each page's size, and the loading flag together stop
 * needless or overlapping requests. The other methods turn each row's time, amount and status into
 * display text and backgrounds.
 */
package paymenthistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resources3.KoinViewModel
import app.ui.state.Event
import app.ui.state.checkErrorOr
import domain.GetPaymentHistoryListUseCase
import app.model3.PaymentHistory
import app.resources.Drawables
import app.resources.StringResourceIds
import app.time3.MoneyFormatter
import app.time3.atCurentZone
import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

class PaymentHistoryViewModel constructor(
    // UseCase
    private val getPaymentHistoryListUseCase: GetPaymentHistoryListUseCase,
) : KoinViewModel() {

    val paymentHistoryList = MutableLiveData<List<PaymentHistory>?>()
    val showToast = MutableLiveData<Event<Int>>()
    val showLoading = MutableLiveData<Event<Boolean>>()
    private val dateFormatter = DateTimeFormatter.ofPattern("uuuu.MM.dd")
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    var isListEmpty = MutableLiveData<Boolean>()

    /**
     * Starts true and is set again after each successful load, so a direct call to
     * getCallHistoryList can still load after the last page.
     */
    private var hasNextPage = true

    fun onEndOfListStateChanged(isEndOfList: Boolean, lastPaymentId: String?) {
        if (hasNextPage && isEndOfList) {
            getCallHistoryList(lastPaymentId)
        }
    }

    /**
     * Works out the cursor from the current list instead of taking it from the caller.
     */
    fun onEndOfListStateChanged(isEndOfList: Boolean) {
        if (hasNextPage && isEndOfList) {
            getCallHistoryList(getLastPaymentId())
        }
    }

    private fun appendPaymentHistory(list: List<PaymentHistory>) {
        val currentList = paymentHistoryList.value?.toMutableList() ?: mutableListOf()
        currentList.addAll(list)
        paymentHistoryList.value = currentList
    }

    private fun getLastPaymentId(): String? {
        val currentList = paymentHistoryList.value ?: return null
        if (currentList.isEmpty()) return null
        val lastHistory = currentList.last() as? PaymentHistory ?: return null
        // An id of 0 counts as no cursor, so the next load replaces the list instead of appending
        // to it.
        return if(lastHistory.id == 0) null else lastHistory.id.toString()
    }

    /**
     * Only a replace updates isListEmpty, so it reflects the first page and not the appended ones.
     */
    private fun replacePaymentHistory(list: List<PaymentHistory>) {
        paymentHistoryList.value = list
        isListEmpty.value = list.isEmpty()
    }

    /**
     * Wraps the formatted amount in the won_format string resource.
     */
    fun fareFormat(amount: Int): String {
        return getString(StringResourceIds.won_format, MoneyFormatter.formatMoney(amount))
    }

    fun getCallHistoryList(lastPaymentId: String? = null) {
        // peekContent reads the flag without consuming the event. Loading is set to true before
        // the coroutine starts, so a second end-of-list callback arriving during a load returns
        // here.
        if (showLoading.value?.peekContent() == true) {
            return
        }

        showLoading.value = Event(true)

        viewModelScope.launch {
            getPaymentHistoryListUseCase(
                GetPaymentHistoryListUseCase.Params(
                    paymentID = lastPaymentId,
                    limit = 20
                )
            )
                .onSuccess {
                    // A full page means more may follow. For example, 20 items give true and 13
                    // give false. If the last page holds exactly 20 items, one more request is
                    // made, and it returns fewer.
                    hasNextPage = it.size == 20

                    // A null cursor means the first page.
                    if (lastPaymentId == null) {
                        replacePaymentHistory(it)
                    } else {
                        appendPaymentHistory(it)
                    }
                }
                .onFailure {
                    // Both error kinds show the same toast, and the list is left unchanged.
                    it.checkErrorOr(
                        onApiException = {
                            showToast.value = Event(StringResourceIds.payment_history_get_error)
                            true
                        },
                        onUnexpected = {
                            showToast.value = Event(StringResourceIds.payment_history_get_error)
                            true
                        },
                    )
                }

            // Runs after either outcome, so loading is cleared on failure too and the next request
            // can start.
            showLoading.value = Event(false)
        }
    }

    /**
     * Converts to the current zone and formats as year.month.day. A null time gives an empty
     * string.
     */
    fun getPaymentDate(dateTime: Instant?): String {
        return dateTime?.atCurentZone()?.format(dateFormatter) ?: ""
    }

    fun getPaymentTime(dateTime: Instant?): String {
        return dateTime?.atCurentZone()?.format(timeFormatter) ?: ""
    }

    /**
     * Only FAILED gets the red background. Every other status gets gray.
     */
    fun getStatusBackground(historyStatus: PaymentHistory.HistoryStatus): Int {
        return when (historyStatus) {
            PaymentHistory.HistoryStatus.COMPLETED -> Drawables.bg_gray_round
            PaymentHistory.HistoryStatus.FAILED -> Drawables.bg_red_round
            PaymentHistory.HistoryStatus.CANCELLED -> Drawables.bg_gray_round
            PaymentHistory.HistoryStatus.CANCEL_FAILED -> Drawables.bg_gray_round
            else -> Drawables.bg_gray_round
        }
    }

    /**
     * Statuses not listed here give null instead of a label.
     */
    fun getStatusText(historyStatus: PaymentHistory.HistoryStatus): String? {
        return when (historyStatus) {
            PaymentHistory.HistoryStatus.COMPLETED -> getString(StringResourceIds.payment_history_status_completed)
            PaymentHistory.HistoryStatus.FAILED -> getString(StringResourceIds.payment_history_status_failed)
            PaymentHistory.HistoryStatus.CANCELLED -> getString(StringResourceIds.payment_history_status_cancelled)
            PaymentHistory.HistoryStatus.CANCEL_FAILED -> getString(StringResourceIds.payment_history_status_cancel_failed)
            else -> null
        }
    }

    /**
     * Only COMPLETED hides the status badge.
     */
    fun needShowStatus(historyStatus: PaymentHistory.HistoryStatus): Boolean {
        return when (historyStatus) {
            PaymentHistory.HistoryStatus.COMPLETED -> false
            PaymentHistory.HistoryStatus.FAILED -> true
            PaymentHistory.HistoryStatus.CANCELLED -> true
            PaymentHistory.HistoryStatus.CANCEL_FAILED -> true
            else -> true
        }
    }

    companion object {
        const val LOAD_SIZE = 20
    }
}
