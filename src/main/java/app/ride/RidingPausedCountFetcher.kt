/*
 * Reads the riding-paused count from the call state store on the injected IO dispatcher.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class RidingPausedCountFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * A store exception becomes a failed Result rather than propagating.
     */
    suspend operator fun invoke(): Result<Int> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                repository.getRidingPausedCount()
            }
        }
}
