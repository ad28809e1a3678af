/*
 * Saves the guide flag through the call-state store on the IO dispatcher and returns failures in
 * the Result.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

/**
 * Stores whether the dispatched guide needs to be shown.
 */
class DispatchedGuideSetter(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Callers may invoke this from any dispatcher because the switch to the IO dispatcher happens
     * inside.
     */
    suspend operator fun invoke(needToShow: Boolean): Result<Unit> =
        runCatching {
            withContext(wheelDispatcher.io) {
                repository.setNeedToShowDispatchedGuide(needToShow)
            }
        }
}
