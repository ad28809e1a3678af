/*
 * Reads the call ID from the call state store on the injected IO dispatcher.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class CallIdFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * Any exception thrown by the store comes back as a failed Result instead of propagating.
     */
    suspend operator fun invoke(): Result<String> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                repository.getCallId()
            }
        }
}
