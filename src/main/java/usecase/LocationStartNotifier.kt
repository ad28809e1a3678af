/*
 * Posts the ride's start location from the IO dispatcher; success becomes Result.success(Unit),
 * any thrown error Result.failure.
 */
package usecase

import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

/**
 * Tells the server where the ride started (POST calls/{id}/start_location).
 */
class LocationStartNotifier(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    data class Params(val callId: String, val location: MapCoordinate)

    /**
     * Catching Throwable turns coroutine cancellation into a failure instead of rethrowing it, so
     * callers must check the Result.
     */
    suspend operator fun invoke(params: Params): Result<Unit> = try {
        Result.success(withContext(wheelDispatcher.io) { callRepository.driveStartLocation(params.callId, params.location) })
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
