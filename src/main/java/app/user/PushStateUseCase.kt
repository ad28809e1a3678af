/*
 * Reads the event push state on the IO dispatcher; runCatching wraps the switch, so any exception
 * from the call becomes a failed Result.
 */
package app.user

import app.model3.EventPushState
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class PushStateUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<EventPushState> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.getEventPushState()
            }
        }
    }
}
