/*
 * Sends an OutBackHistory record through CallApi on the IO dispatcher, unpacking its fields into
 * the call, and reports success or any thrown error as a Result.
 */
package app.calls

import app.model3.EstimatedRouteContainer
import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class OutBackHistoryUseCase constructor (
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(history: OutBackHistory): Result<Unit> =
        try {
            withContext(wheelDispatcher.IO) {
                // Only the fares from the route container are sent, so a missing estimatedRoute or
                // outBack sends null for that fare.
                callRepository.sendOutBackHistory(
                    origin = history.origin,
                    destination = history.destination,
                    route = history.estimateRouteContainer.estimatedRoute?.fare,
                    outBack = history.estimateRouteContainer.outBack?.fare,
                    isUserActionOk = history.isUserActionOk,
                )
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }

    /**
     * Input for invoke; origin and destination may be null and are passed to the call unchanged.
     */
    data class OutBackHistory(
        val origin: MapCoordinate?,
        val destination: MapCoordinate?,
        val estimateRouteContainer: EstimatedRouteContainer,
        val isUserActionOk: Boolean,
    )
}
