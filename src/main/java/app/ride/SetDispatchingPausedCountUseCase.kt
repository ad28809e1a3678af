/*
 * Writes a dispatching-paused count to the call-state store on the IO dispatcher and wraps any
 * thrown exception in a failed Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class SetDispatchingPausedCountUseCase(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * The count goes to the store unchanged, with no range check here.
     */
    suspend operator fun invoke(count: Int): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { onGoingCallRepository.setDispatchingPausedCount(count) }
    }
}
