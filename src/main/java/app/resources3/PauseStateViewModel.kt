/*
 * Keeps a stored count for each call phase, mirrors service state into LiveData and refreshes the
 * logger cookie from the access token. sendPausedStatus reads one of three stored counters chosen
 * by call status and writes it back incremented. startObserveServiceState and
 * stopObserveServiceState bracket a single collection job on viewModelScope. Each public method
 * launches or cancels coroutines and returns at once.
 */
package app.resources3

import app.push.api.WheelPushManager
import app.core.ServiceStateManager
import app.service.ServiceState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account.AccessTokenUseCase
import app.analytics.setLoggerCookie
import app.model3.Call
import app.ride.DispatchingPausedFetcher
import app.ride.RidingPausedCountFetcher
import app.ride.RidingPausedCountSetter
import app.ride.ResetWaitingPausedUseCase
import app.ride.SetDispatchingPausedCountUseCase
import app.ride.WaitingPausedCountUseCase
import com.kakao.wheel.presentation.common.ScreenStateMonitor
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 일시중지 상태 관련 항목들을 처리하기위해 사용하는 VM
 */
class PauseStateViewModel(
    private val wheelPushManager: WheelPushManager,
    private val serviceStateManager: ServiceStateManager,
    private val getAccessTokenUseCase: AccessTokenUseCase,
    private val getRidingPausedCountUseCase: RidingPausedCountFetcher,
    private val updateRidingPausedCountUseCase: RidingPausedCountSetter,
    private val getWaitingPausedCountUseCase: WaitingPausedCountUseCase,
    private val updateWaitingPausedCountUseCase: ResetWaitingPausedUseCase,
    private val getDispatchingPausedCountUseCase : DispatchingPausedFetcher,
    private val updateDispatchingPausedCountUseCase : SetDispatchingPausedCountUseCase,
) : KoinViewModel() {

    /**
     * Holds the one active service-state collection, or null when not observing.
     */
    private var serviceObserveJob: Job? = null

    /**
     * Written with setValue, which needs the main thread; collection runs on viewModelScope, whose
     * default dispatcher is the main one.
     */
    val processServiceState = MutableLiveData<ServiceState>()

    fun sendPausedStatus(status: Call.CallStatus?) {
        viewModelScope.launch {
            // Counters change only while the screen is reported as in the background; otherwise
            // nothing is read or written.
            if (ScreenStateMonitor.isOnBackground) {
                when (status) {
                    Call.CallStatus.DISPATCHING -> {
                        // A failed or empty read counts as 1, so the first write is 2: no stored
                        // count gives 2, a stored 3 gives 4.
                        val count = getDispatchingPausedCountUseCase().getOrNull() ?: 1
                        val newCount = count + 1
                        updateDispatchingPausedCountUseCase(newCount)
                    }

                    // These three pre-ride statuses share the waiting counter.
                    Call.CallStatus.DISPATCHED,
                    Call.CallStatus.DRIVER_ARRIVED,
                    Call.CallStatus.USER_WAITING
                    -> {
                        val count = getWaitingPausedCountUseCase().getOrNull() ?: 1
                        val newCount = count + 1
                        updateWaitingPausedCountUseCase(newCount)
                    }

                    // Null and any status not listed here fall to the empty else branch and leave
                    // every counter unchanged.
                    Call.CallStatus.DRIVING -> {
                        val count = getRidingPausedCountUseCase().getOrNull() ?: 1
                        val newCount = count + 1
                        updateRidingPausedCountUseCase(newCount)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Service 데이터 수신 Start
     */
    fun startObserveServiceState() {
        // Cancelling first keeps repeated starts from leaving two collectors writing
        // processServiceState.
        serviceObserveJob?.cancel()
        serviceObserveJob = serviceStateManager
            .serviceStateFlow
            .onEach(processServiceState::setValue)
            .launchIn(viewModelScope)
    }

    /**
     * Service 데이터 수신 Stop
     */
    fun stopObserveServiceState() {
        // Clearing the reference makes a later stop skip an already cancelled job.
        serviceObserveJob?.cancel()
        serviceObserveJob = null
    }

    fun updateAccessToken() {
        viewModelScope.launch {
            val result = getAccessTokenUseCase.invoke()
            // A failure, or success with a null token, leaves the logger cookie as it was.
            if (result.isSuccess) {
                result.getOrNull()?.let { accessToken ->
                    setLoggerCookie(accessToken)
                }
            }
        }
    }
}
