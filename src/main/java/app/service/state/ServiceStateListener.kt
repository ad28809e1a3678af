package app.service.state

import app.service.ServiceState

/**
 * Told of each service state change that the manager accepts, before it is published.
 */
interface ServiceStateListener {
    fun onServiceStateChanged(newState: ServiceState)
}
