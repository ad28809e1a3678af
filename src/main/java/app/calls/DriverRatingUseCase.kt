/*
 * Sends a driver rating through CallApi on the IO dispatcher and returns any thrown error as a
 * failed Result instead of propagating it.
 */
package app.calls

import app.model3.SendDriverRating
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class DriverRatingUseCase constructor (
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {

    suspend operator fun invoke(rating: SendDriverRating): Result<Unit> =
        try {
            withContext(wheelDispatcher.IO) {
                callRepository.sendDriverRating(rating)
            }
            // Reached only when the send returns without throwing.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
