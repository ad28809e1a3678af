/*
 * Tracks an ongoing call by turning push messages into call states and syncing with the server
 * into navigation actions. startPushMessageFlow maps push types onto refreshState. syncOngoingCall
 * asks the server for the current call. If none comes back, it falls back to a stored call id and
 * then either fetches that call or sends the user to main. onResume and skipSync share a flag that
 * decides whether a resume triggers a sync.
 */
package app.binding

import androidx.lifecycle.viewModelScope
import app.calls.GetCallUseCase
import app.calls.OnGoingCallUseCase
import app.map2.MembershipDialogSettings
import app.model3.CallDetail
import app.push.api.WheelPushManager
import app.resources3.ActionViewModel
import app.ride.CallIdFetcher
import app.ui.state.checkErrorOr
import app.message.CallObjectMessage as OnCompletedPushMessage
import app.message.CallDetailCallMessage as OnGoingCallPushMessage
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class OngoingCallViewModel(
    private val getOnGoingCallFromServerUseCase: OnGoingCallUseCase,
    private val getOngoingCallIdUseCase: CallIdFetcher,
    private val getCallUseCase: GetCallUseCase,
    private val wheelPushManager: WheelPushManager,
) : ActionViewModel<Any>() {

    /**
     * Holds the single active push collection so a restart can cancel it.
     */
    private var pushMessageJob: Job? = null

    // The first onResume after creation does not trigger a sync.
    private var skipNextSync = true

    /**
     * Only filled when the server sync returns a detail with a non-null call; the id fallback path
     * leaves it unchanged.
     */
    private val mutableCallDetail = MutableStateFlow<CallDetail?>(null)
    val callDetail = mutableCallDetail.asStateFlow()

    /**
     * Being a StateFlow, a state equal to the current one is not delivered to collectors again.
     */
    private val mutableRefreshState = MutableStateFlow<CallState?>(null)
    val refreshState = mutableRefreshState.asStateFlow()

    init {
        // Runs once per view model instance, clearing the shared flag each time one is created.
        MembershipDialogSettings.showMembershipDialog = false
    }

    /**
     * Example: after creation, the first resume only clears the flag, and the second resume syncs;
     * calling skipSync in between makes that second resume skip as well.
     */
    fun onResume() {
        if (!skipNextSync) {
            syncOngoingCall()
        }
        skipNextSync = false
    }

    fun skipSync() {
        skipNextSync = true
    }

    fun startPushMessageFlow() {
        pushMessageJob?.cancel()

        pushMessageJob = wheelPushManager
            .connectionAndFcmMessageFlow
            .onEach { pushMessage ->
                when (pushMessage.type) {
                    "DRIVE_COMPLETE", "DISPATCH_STOP", "DISPATCH_REPORTED" -> {
                        val call = (pushMessage as OnCompletedPushMessage).call
                        mutableRefreshState.emit(CallState.Completed(call))
                    }

                    "ARRIVAL", "DRIVE", "DISPATCH" -> {
                        val callDetail = (pushMessage as OnGoingCallPushMessage).callDetail
                        mutableRefreshState.emit(CallState.OnGoing(callDetail))
                    }

                    "DISPATCH_FAIL" -> {
                        val call = (pushMessage as OnCompletedPushMessage).call
                        mutableRefreshState.emit(CallState.DispatchFail(call))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * On success it sends only the call, without a detail, and any failure goes to checkErrorOr
     * with its default handling.
     */
    private fun fetchCallDetailById(callId: String) {
        viewModelScope.launch {
            getCallUseCase.invoke(callId)
                .onSuccess {
                    sendAction(RegisterViewModel.GoToCallStatus(call = it))
                }
                .onFailure {
                    it.checkErrorOr()
                }
        }
    }

    fun syncOngoingCall(): Unit {
        viewModelScope.launch {
            getOnGoingCallFromServerUseCase()
                .onSuccess {
                    // Both a failed id lookup and a missing id become null here, so either case
                    // sends GoToMain.
                    if (it?.call == null) {
                        getOngoingCallIdUseCase.invoke()
                            .getOrNull()
                            .let { callId ->
                                if (callId == null) {
                                    sendAction(RegisterViewModel.GoToMain)
                                } else {
                                    fetchCallDetailById(callId)
                                }
                            }
                    } else {
                        // The navigation action is sent before callDetail is updated.
                        sendAction(RegisterViewModel.GoToCallStatus(it))
                        mutableCallDetail.emit(it)
                    }
                }
                .onFailure {
                    // Of the three handlers, only the third navigates to main; all three return
                    // true.
                    it.checkErrorOr(
                        { true },
                        { true },
                        {
                            sendAction(RegisterViewModel.GoToMain)
                            true
                        }
                    )
                }
        }
    }
}
