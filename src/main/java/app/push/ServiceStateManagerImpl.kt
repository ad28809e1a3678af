/*
 * Keeps the single current ServiceState and decides which new states may replace it. setStateEvent
 * writes into a vetoable property whose callback asks isTransitionAllowed. An accepted state is
 * passed to the listener synchronously and then emitted on serviceStateFlow from a launched
 * coroutine. A rejected state leaves the stored value unchanged, and the state starts as
 * BEFORE_INIT.
 */
package app.push

import app.api.error.LoginState
import app.service.state.ServiceStateListener
import app.service.ServiceState
import app.core.ServiceStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import scheme.AppLogger

internal class ServiceStateManagerImpl(
    private val stateTransitionObserver: ServiceStateListener,
    private val coroutineScope: CoroutineScope,
) : ServiceStateManager {

    override val currentStateEvent: ServiceState
        get() = readCurrentState()

    override val serviceStateFlow: SharedFlow<ServiceState>
        get() = stateFlow

    override fun setStateEvent(state: ServiceState) {
        setCurrentStateEvent(state)
    }

    /**
     * The rules are checked in order and the first match decides. Moving to NORMAL is allowed from
     * any state except NORMAL. SDK_LOGGED_IN_SUCCESS is allowed after a priority-10 state, and
     * from it any priority-20 state may follow. Otherwise a repeated state is refused, and so is a
     * rise in priority: old 10 to new 20 is rejected, while old 20 to new 10 is accepted.
     */
    private fun isTransitionAllowed(newState: ServiceState, oldState: ServiceState): Boolean {
        val accept = when {
            newState.state == LoginState.NORMAL -> oldState.state != LoginState.NORMAL
            newState.state == LoginState.SDK_LOGGED_IN_SUCCESS && oldState.state.priority == 10 -> true
            oldState.state == LoginState.SDK_LOGGED_IN_SUCCESS && newState.state.priority == 20 -> true
            oldState.state == newState.state -> false
            oldState.state.priority < newState.state.priority -> false
            else -> newState.state != LoginState.SDK_LOGGED_IN_SUCCESS || oldState.state != LoginState.NORMAL
        }

        return accept;
    }

    private fun readCurrentState(): ServiceState = stateEventStore

    private fun setCurrentStateEvent(state: ServiceState) {
        // vetoable 로 인해 SdkState 값에 따라 setValue 가 되지 않을 수 있음
        stateEventStore = state
    }

    /**
     * When the buffer is full, the oldest buffered value is dropped, so emit never suspends. The
     * initial BEFORE_INIT is never emitted, so replay stays empty until the first accepted state.
     */
    private val stateFlow = MutableSharedFlow<ServiceState>(
        replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var stateEventStore: ServiceState by
    Delegates.vetoable(ServiceState(LoginState.BEFORE_INIT, null, null)) { _, oldValue, newValue ->
        AppLogger.log("new service state received.  ${oldValue.state} -> ${newValue.state}")
        // The vetoable callback runs before the value is stored, so a listener that reads
        // currentStateEvent here still sees the old state.
        if (isTransitionAllowed(newValue, oldValue)) {
            stateTransitionObserver.onServiceStateChanged(newValue)

            // The callback is not a suspend function, so the emit is launched instead. The stored
            // value is updated right after this block returns true, before the flow collectors
            // run.
            coroutineScope.launch {
                stateFlow.emit(newValue)
            }

            AppLogger.log("new service state accepted")
            return@vetoable true
        }

        AppLogger.log("new service state rejected")
        return@vetoable false
    }
}
