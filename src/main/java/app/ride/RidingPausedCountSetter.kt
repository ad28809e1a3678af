/*
 * Records the riding-paused count in the call-state store on the IO dispatcher and returns
 * failures in the Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class RidingPausedCountSetter(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(count: Int): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) {
            // The count is passed on unchecked, so zero or negative values reach the store as
            // given.
            onGoingCallRepository.setRidingPausedCount(count)
        }
    }
}
