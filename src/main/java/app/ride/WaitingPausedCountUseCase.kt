/*
 * Reads the waiting-paused count from the call-state store on the IO dispatcher and returns it
 * wrapped in a Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class WaitingPausedCountUseCase(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * If the read throws, the Result is a failure and carries no count.
     */
    suspend operator fun invoke(): Result<Int> = runCatching {
        withContext(wheelDispatcher.io) { repository.getWaitingPausedCount() }
    }
}
