package app.core

import app.service.ServiceState
import kotlinx.coroutines.flow.SharedFlow

/**
 * Holds the app's service state (login, block, upgrade ...) and publishes each accepted change.
 */
interface ServiceStateManager {
    val currentStateEvent: ServiceState
    val serviceStateFlow: SharedFlow<ServiceState>
    fun setStateEvent(state: ServiceState)
}
