/*
 * Stores fare range info in the call-state store on the IO dispatcher and wraps any thrown
 * exception in a failed Result.
 */
package app.ride

import app.model3.FareRangeInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class SetFareRangeInfoUseCase(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A null info is forwarded to setFareRangeInfo as it is.
     */
    suspend operator fun invoke(info: FareRangeInfo?): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { repository.setFareRangeInfo(info) }
    }
}
