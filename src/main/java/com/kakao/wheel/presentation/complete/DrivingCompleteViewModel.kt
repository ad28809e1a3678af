/*
 * Decides where the driving-complete screen goes for a call and emits route actions for the view
 * to act on. init routes by call status; with no call it looks up a cached ongoing call id,
 * fetches that call and passes it back into init. goToMain clears the ongoing call, retrying until
 * removal succeeds, and only then emits Dismiss. Retry failures are mapped from server error codes
 * to toast, alert or error actions. finishCallProcess records the rating-dialog flag and then goes
 * through goToMain.
 */
package com.kakao.wheel.presentation.complete

import androidx.lifecycle.viewModelScope
import app.calls.GetCallUseCase
import app.calls.RetryCallUseCase
import app.model3.Call
import app.resources.StringResourceIds
import app.resources3.ActionViewModel
import app.ride.CallIdFetcher
import app.ride.ClearOnGoingCallUseCase
import app.ui.state.checkErrorOr
import core.base.error.ServerError
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import scheme.AppLogger
import wheel.api.LocalUserStore

class DrivingCompleteViewModel(
    private val getOngoingCallIdUseCase: CallIdFetcher,
    private val retryCallUseCase: RetryCallUseCase,
    private val getCallUseCase: GetCallUseCase,
    private val removeOngoingCallUseCase: ClearOnGoingCallUseCase,
    private val localUserRepository: LocalUserStore
) : ActionViewModel<DrivingCompleteRouteAction>() {

    /**
     * Finished, terminated and after-dispatch cancellations show a fragment for that status; a
     * cancellation before dispatch goes to main; any other status emits nothing.
     */
    fun init(call: Call?) {
        AppLogger.log("call $call")
        if (call != null) {
            when (call.status) {
                Call.CallStatus.DRIVING_COMPLETED,
                Call.CallStatus.TERMINATED_BY_ADMIN,
                Call.CallStatus.TERMINATED_BY_USER,
                Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_DRIVER,
                Call.CallStatus.CANCELED_AFTER_DISPATCH_BY_USER -> {
                    sendAction(DrivingCompleteRouteAction.ShowFragmentByCallStatus(call))
                }

                Call.CallStatus.CANCELED_BEFORE_DISPATCH -> {
                    goToMain()
                }

                else -> {}
            }
        } else {
            checkCachedOngoingCallId()
        }
    }

    /**
     * A failed lookup and an empty id both go to main, while a failed call fetch finishes the
     * screen. A fetched call re-enters init, which emits nothing if its status is not handled.
     */
    internal fun checkCachedOngoingCallId() {
        viewModelScope.launch {
            getOngoingCallIdUseCase()
                .onFailure {
                    goToMain()
                }
                .onSuccess { callIdResult ->
                    if (callIdResult.isEmpty()) {
                        goToMain()
                        // Leaves the whole coroutine, so getCallUseCase is never called with an
                        // empty id.
                        return@launch
                    }
                    getCallUseCase(callIdResult)
                        .onSuccess { result ->
                            init(result)
                        }
                        .onFailure {
                            sendAction(DrivingCompleteRouteAction.Finish)
                        }
                }
        }
    }

    internal fun goToMain() {
        viewModelScope.launch {
            // Retries until the ongoing call is removed; stops silently once the coroutine is no longer active
            do {
                if (!currentCoroutineContext().isActive) return@launch
                val result = removeOngoingCallUseCase()
            } while (result.isFailure)
            // Reached only after one removal succeeds; if the scope is cancelled first, Dismiss is
            // never sent.
            sendAction(DrivingCompleteRouteAction.Dismiss)
        }
    }

    fun callFailRetry(failedCall: Call, retryFixedFare: Int?) {
        val callId = failedCall.id
        viewModelScope.launch {
            retryCallUseCase(RetryCallUseCase.Params(callId, retryFixedFare))
                .onSuccess {
                    sendAction(DrivingCompleteRouteAction.CallEvent(it))
                }
                .onFailure { throwable ->
                    throwable.checkErrorOr(onApiException = { e ->
                        val error = e.serverError
                        when (error?.code) {
                            ServerError.CALL_LIMITED_USER -> {
                                // Fills the format placeholder with the server's reason, or with
                                // the fixed fallback text when the reason is null.
                                val message = getString(StringResourceIds.block_reason_format).format(
                                    error.reason ?: "운영정책 위반"
                                )
                                sendAction(DrivingCompleteRouteAction.ShowToast(message))
                                false
                            }

                            ServerError.CALL_IN_PROGRESS_EXIST -> {
                                goToMain()
                                false
                            }

                            else -> {
                                // Only 7000 gets a fixed text; the listed codes and every other
                                // code use the server message. With a null error the message is
                                // null, so an alert with an empty string is shown.
                                val message = when (error?.code) {
                                    7000 -> "호출시간이 초과되어 홈으로 이동합니다."

                                    6003, 8000, 8001, 8003, 8004, 8012 -> error.message

                                    else -> error?.message
                                }

                                // For example, 8012 sends ShowError with the server message, while
                                // 6003 sends ShowAlert.
                                if (error?.code == 8012) {
                                    sendAction(DrivingCompleteRouteAction.ShowError(message ?: ""))
                                } else {
                                    sendAction(DrivingCompleteRouteAction.ShowAlert(message ?: ""))
                                }
                                true
                            }
                        }
                    })
                }
        }
    }

    fun finishCallProcess(call: Call?) {
        viewModelScope.launch {
            // runCatching drops any failure from storing the flag, so goToMain still runs.
            runCatching {
                localUserRepository.setNeedShowRatingDialog(call)
            }
            goToMain()
        }
    }
}
