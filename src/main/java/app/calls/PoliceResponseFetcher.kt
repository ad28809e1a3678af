/*
 * Fetches a PoliceResponse for a query string through CallApi on the io dispatcher, and wraps the
 * response or any thrown error in a Result.
 */
package app.calls

import app.model3.PoliceResponse
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class PoliceResponseFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(query: String): Result<PoliceResponse> = try {
        Result.success(
            withContext(wheelDispatcher.io) {
                callRepository.getPoliceResponse(query)
            }
        )
    } catch (throwable: Throwable) {
        // Because this catches Throwable, cancellation of the coroutine also comes back as a
        // failure value.
        Result.failure(throwable)
    }
}
