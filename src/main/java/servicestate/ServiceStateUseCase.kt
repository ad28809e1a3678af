package servicestate

import app.service.ServiceState
import kotlinx.coroutines.flow.Flow
import wheel.api.ServiceStateApi

/**
 * The service state changes, as the use-case module builds it over [ServiceStateApi].
 */
class ServiceStateUseCase(private val serviceStateApi: ServiceStateApi) {
    operator fun invoke(): Flow<ServiceState> = serviceStateApi.observeServiceState()
}
