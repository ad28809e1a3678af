/*
 * Asks the call state store, on the injected IO dispatcher, whether the dispatched guide needs
 * showing.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class DispatchedGuideChecker(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * A store exception becomes a failed Result rather than a thrown error.
     */
    suspend operator fun invoke(): Result<Boolean> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                repository.getNeedToShowDispatchedGuide()
            }
        }
}
