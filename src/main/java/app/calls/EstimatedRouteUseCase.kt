/*
 * Fetches an estimated route between two coordinates on the IO dispatcher, returning success with
 * the repository's answer or a failure holding anything thrown.
 */
package app.calls

import app.model3.EstimatedRouteWrapper
import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteWrapperApi

class EstimatedRouteUseCase(
    private val callRepositoryV2: RouteWrapperApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(params: Param): Result<EstimatedRouteWrapper> = try {
        Result.success(withContext(wheelDispatcher.IO) {
            callRepositoryV2.getEstimatedRouteWrapper(params.start, params.end)
        })
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Endpoints are passed on in start-then-end order.
     */
    data class Param(val start: MapCoordinate, val end: MapCoordinate)
}
