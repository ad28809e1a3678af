/*
 * Writes a new call id into the shared call-state store on the IO dispatcher.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class CallIdUpdater(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(callId: String): Result<Unit> =
        runCatching {
            // Errors from the store are not rethrown, so callers must check the returned Result.
            withContext(wheelDispatcher.io) {
                onGoingCallRepository.updateCallId(callId)
            }
        }
}
