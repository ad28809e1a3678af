package wheel.api

import app.service.ServiceState
import kotlinx.coroutines.flow.Flow

interface ServiceStateApi {

    /**
     * A plain call; its result is observed, not awaited.
     */
    fun observeServiceState(): Flow<ServiceState>
}
