/*
 * Sends a new push token through PushTokenApi on the io dispatcher, returning Result<Unit> instead
 * of throwing.
 */
package app.wheel

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.PushTokenApi

class PushTokenUseCase(
    private val instanceIdRepository: PushTokenApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(instanceId: String) = runCatching {
        withContext(wheelDispatcher.io) {
            instanceIdRepository.applyNewPushToken(instanceId)
        }
        Unit
    }
}
