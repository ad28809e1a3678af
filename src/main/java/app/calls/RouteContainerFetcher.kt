/*
 * Fetches an estimated route container for a start and end coordinate on the io context, and
 * returns any repository exception as a failed Result.
 */
package app.calls

import app.model3.EstimatedRouteContainer
import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class RouteContainerFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    data class Param(
        val start: MapCoordinate,
        val end: MapCoordinate,
    )

    suspend operator fun invoke(params: Param): Result<EstimatedRouteContainer> {
        /**
         * Because runCatching sits outside withContext, failures from the io work are captured on
         * the caller's context.
         */
        return runCatching {
            withContext(wheelDispatcher.io) {
                callRepository.getEstimatedRouteContainer(params.start, params.end)
            }
        }
    }
}
