/*
 * Asks callRepository to add a way point to an already-dispatched call, on the io context, and
 * reports the outcome as a Result.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class AddWayPointUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<Unit> {
        return try {
            // Any Throwable thrown here becomes a failure Result rather than propagating.
            withContext(wheelDispatcher.io) { callRepository.addWayPointAfterDispatched(callId) }
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
