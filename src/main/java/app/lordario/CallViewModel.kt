/*
 * Holds the completed call and exposes one-shot events for the screen. updateCall stores the call
 * and records whether it is paid in cash. onClickConfirm clears the ongoing call in the background
 * and emits the end-of-process event.
 */
package app.lordario

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.logScreenName
import app.model3.Call
import app.resources.StringResourceIds
import app.resources3.KoinViewModel
import app.ride.ClearOnGoingCallUseCase
import app.ui.state.Event
import kotlinx.coroutines.launch

class CallViewModel(
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
) : KoinViewModel() {

    val showToast: MutableLiveData<Event<Int>> = MutableLiveData()
    val showLoading: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val finishCallProcess: MutableLiveData<Event<Call?>> = MutableLiveData()
    val call: MutableLiveData<Call> = MutableLiveData()
    val isCashCall: MutableLiveData<Boolean> = MutableLiveData()

    val currentCall: Call?
        get() = call.value

    fun init() {
        logScreenName(getString(StringResourceIds.kin_screen_flow_complete_riding))
    }

    fun onClickConfirm() {
        viewModelScope.launch {
            // the result of removing the ongoing call is ignored
            removeOngoingCallUseCase.invoke().isFailure
        }
        // Posted at once without waiting for the launched clear to finish, and carries the current
        // call, which may be null.
        finishCallProcess.value = Event(call.value)
    }

    fun updateCall(call: Call?) {
        call ?: return
        this.call.value = call
        isCashCall.value = call.paymentType == Call.PaymentType.CASH
    }
}
