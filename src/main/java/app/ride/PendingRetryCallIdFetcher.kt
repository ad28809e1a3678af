/*
 * Reads the call ID pending a dispatched auto-retry from the call state store on the injected IO
 * dispatcher.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class PendingRetryCallIdFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * Store failures surface as a failed Result rather than propagating.
     */
    suspend operator fun invoke(): Result<String> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                repository.getPendingDispatchedAutoRetryCallId()
            }
        }
}
