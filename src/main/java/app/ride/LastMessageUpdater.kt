/*
 * Saves the latest message text to the call-state store on the IO dispatcher, and errors thrown
 * there come back as a failed Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class LastMessageUpdater(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(message: String): Result<Unit> =
        runCatching {
            withContext(wheelDispatcher.io) {
                onGoingCallRepository.updateLastMessage(message)
            }
        }
}
