/*
 * Gets the WayPointFare for a query from CallApi on the io dispatcher and returns it, or whatever
 * was thrown, as a Result.
 */
package app.calls

import app.model3.WayPointFare
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class WayPointFareFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(query: String): Result<WayPointFare> = try {
        Result.success(
            withContext(wheelDispatcher.io) {
                callRepository.getWayPointFare(query)
            }
        )
    } catch (throwable: Throwable) {
        // Errors from both the dispatcher switch and the API call end up here.
        Result.failure(throwable)
    }
}
