/*
 * Drives the driving screen from the current call's state. It takes a call detail, either passed
 * in or fetched from the server, and maps its status to a DrivingEvent for the view. It also
 * handles cancelling and stopping a call. Push and connection messages that report DRIVER_ARRIVED
 * are kept in a state flow, which the screen reads through getSetDriverArrived. Cancelling,
 * stopping or having no call all end in removeOngoingCall, which emits Dismissed once the clear
 * succeeds.
 */
package com.kakao.wheel.presentation.driving

import androidx.lifecycle.viewModelScope
import app.calls.CancelCallUseCase
import app.calls.OnGoingCallUseCase
import app.ui.state.checkErrorOr
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.message.CallDetailCallMessage
import app.model3.Call.CallStatus
import app.model3.CallDetail
import app.push.api.WheelPushManager
import app.resources.StringResourceIds
import app.ride.ClearOnGoingCallUseCase
import app.user.GetUserInfo
import app.resources3.ActionViewModel

class DrivingViewModel(
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
    private val cancelCallUseCase: CancelCallUseCase,
    private val getUserInfoUseCase: GetUserInfo,
    private val getOnGoingCallFromServerUseCase: OnGoingCallUseCase,
    wheelPushManager: WheelPushManager,
) : ActionViewModel<DrivingEvent>() {
    /**
     * Starts as null and holds only the latest pushed call detail whose status is DRIVER_ARRIVED;
     * other statuses never overwrite it.
     */
    private val _setDriverArrived = MutableStateFlow<CallDetail?>(null)
    private var hasPhone: Boolean = false

    init {
        wheelPushManager.connectionAndFcmMessageFlow
            .onEach {
                if (it.type == "DISPATCH" || it.type == "ARRIVAL") {
                    // type이 dispatch, arrival인 경우 callDetail이 담겨있음
                    val callDetail = (it as? CallDetailCallMessage)?.callDetail ?: return@onEach
                    if (callDetail.call?.status == CallStatus.DRIVER_ARRIVED) {
                        _setDriverArrived.value = callDetail
                    }
                }
            }.launchIn(viewModelScope)
    }

    private fun removeOngoingCall() {
        viewModelScope.launch {
            // 성공하거나 코루틴이 취소될 때까지 재시도
            while (isActive) {
                removeOngoingCallUseCase()
                    .onSuccess {
                        sendAction(DrivingEvent.Dismissed.INSTANCE)
                        return@launch
                    }
            }
        }
    }

    fun cancelCall(callId: String?, reason: String?, etcReason: String?) {
        // A null callId makes the cancel do nothing at all.
        callId ?: return

        hasPhone = reason != null
        viewModelScope.launch {
            cancelCallUseCase(CancelCallUseCase.Params(callId, reason, etcReason))
                .onSuccess {
                    sendAction(
                        DrivingEvent.ShowMessage(
                            when (etcReason) {
                                null -> getString(StringResourceIds.cancel_before_dispatch)
                                else -> getString(StringResourceIds.cancel_after_dispatch)
                            },
                        ),
                    )

                    // The ongoing call is cleared only after a successful cancel; on failure it
                    // stays and the error goes to a global dialog.
                    removeOngoingCall()
                }
                .onFailure {
                    it.checkErrorOr(showGlobalDialog = { true })
                }
        }
    }

    fun getSetDriverArrived() = _setDriverArrived

    internal fun gotoPageWithOnGoingCallStatus(callDetail: CallDetail?, isNotify: Boolean = true) {
        // No call means nothing is in progress, so local state is cleared and the screen is
        // dismissed.
        if (callDetail == null) {
            removeOngoingCall()
            return
        }

        // A null call or status sends no event.
        callDetail.call?.status?.let { callStatus ->
            when (callStatus) {
                CallStatus.USER_WAITING,
                CallStatus.DISPATCHED,
                CallStatus.DRIVER_ARRIVED,
                -> {
                    sendAction(DrivingEvent.UpdateCallDetail(callDetail, isNotify))
                }

                CallStatus.DRIVING -> {
                    sendAction(DrivingEvent.ShowCallDetailWithAnimation(callDetail, isNotify))
                }

                CallStatus.DISPATCHING -> {
                    // A null call counts as not auto-retry. So DISPATCHING shows the full detail
                    // unless the call is an auto-retry call, which is updated in place like the
                    // dispatched states.
                    val isAutoRetryCall = callDetail.call?.isAutoRetryCall() ?: false
                    if (isAutoRetryCall) {
                        sendAction(DrivingEvent.UpdateCallDetail(callDetail, isNotify))
                    } else {
                        sendAction(DrivingEvent.ShowCallDetail(callDetail))
                    }
                }

                else -> {
                    sendAction(DrivingEvent.ShowCallDetail(callDetail))
                }
            }
        }
    }

    fun init(callDetail: CallDetail?) {
        viewModelScope.launch {
            runCatching {
                // coroutineScope makes a getOrThrow failure surface inside runCatching, so it
                // reaches checkErrorOr rather than escaping the launch.
                coroutineScope {
                    // callDetail이 없으면 서버에서 진행 중인 콜을 조회
                    val data = async {
                        callDetail ?: getOnGoingCallFromServerUseCase.invoke().getOrThrow()
                    }
                    data.await()
                }
            }.onSuccess {
                gotoPageWithOnGoingCallStatus(it)
            }.onFailure {
                it.checkErrorOr()
            }
        }
    }

    fun skipSync() {
        sendAction(DrivingEvent.Close.INSTANCE)
    }

    fun stopDriving() {
        // Retry is sent before clearing starts, so the view receives it ahead of the later
        // Dismissed.
        sendAction(DrivingEvent.Retry.INSTANCE)
        removeOngoingCall()
    }
}
