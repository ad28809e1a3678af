/*
 * Fetches the estimated up-call route wrapper for a query from RouteWrapperApi rather than
 * CallApi, runs on the io dispatcher, and returns any exception as a failed Result.
 */
package app.calls

import app.model3.EstimatedRouteWrapper
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteWrapperApi

class UpCallRouteFetcher(
    private val callRepositoryV2: RouteWrapperApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Once withContext returns, the caller resumes on its own dispatcher.
     */
    suspend operator fun invoke(query: String): Result<EstimatedRouteWrapper> = try {
        Result.success(
            withContext(wheelDispatcher.io) {
                callRepositoryV2.getUpCallEstimatedRouteWrapper(query)
            }
        )
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
