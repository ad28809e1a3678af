/*
 * Bridges ServiceStateManager to the ServiceStateApi interface by returning the manager's
 * serviceStateFlow from each observeServiceState call.
 */
package app.service.state

import app.core.ServiceStateManager
import app.service.ServiceState
import kotlinx.coroutines.flow.Flow
import wheel.api.ServiceStateApi

/** The service state changes that ServiceStateManager publishes. */
class ServiceStateApiImpl(private val serviceStateManager: ServiceStateManager) : ServiceStateApi {
    override fun observeServiceState(): Flow<ServiceState> = serviceStateManager.serviceStateFlow
}
