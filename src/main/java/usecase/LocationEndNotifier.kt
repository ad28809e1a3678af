/*
 * Sends the ride's end location on the IO dispatcher and hands back success or any thrown error as
 * a Result, so nothing propagates to the caller.
 */
package usecase

import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

/**
 * Tells the server where the ride ended (POST calls/{id}/end_location).
 */
class LocationEndNotifier(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    data class Params(val callId: String, val location: MapCoordinate)

    /**
     * The catch takes every Throwable, cancellation too.
     */
    suspend operator fun invoke(params: Params): Result<Unit> = try {
        Result.success(withContext(wheelDispatcher.io) { callRepository.driveEndLocation(params.callId, params.location) })
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
