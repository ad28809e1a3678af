/*
 * Asks PushTokenApi to update the instance id on the io dispatcher, but only for an owner with a
 * non-empty id, returning failures as Result<Unit>.
 */
package app.wheel

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore
import wheel.api.PushTokenApi

class InstanceIdUpdateUseCase(
    private val localUserRepository: LocalUserStore,
    private val instanceIdRepository: PushTokenApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke() = runCatching {
        withContext(wheelDispatcher.io) {
            if (localUserRepository.getOwner().id.isNotEmpty()) {
                instanceIdRepository.updateInstanceId()
            }
        }
        Unit
    }
}
