/*
 * Clears the stored ongoing-call state on the IO dispatcher and reports the outcome as a Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class ClearOnGoingCallUseCase(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any exception from clear() becomes a failed Result rather than propagating to the caller.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { onGoingCallRepository.clear() }
    }
}
