/*
 * Use case that writes a new waiting-paused count on the IO dispatcher and returns success, or any
 * thrown exception, as a Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class ResetWaitingPausedUseCase(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(value: Int): Result<Unit> =
        runCatching {
            // withContext suspends the caller until the write finishes, so the Result reflects the
            // completed write.
            withContext(wheelDispatcher.IO) {
                onGoingCallRepository.setWaitingPausedCount(value)
            }
        }
}
