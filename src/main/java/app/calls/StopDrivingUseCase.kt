/*
 * Asks callRepository to stop driving for one call, on the io context, and returns success or the
 * caught Throwable as a failure.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class StopDrivingUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<Unit> {
        return try {
            withContext(wheelDispatcher.io) { callRepository.stopDriving(callId) }
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
