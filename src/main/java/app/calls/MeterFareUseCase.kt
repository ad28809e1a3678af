/*
 * Fetches the meter fare for one call id on the IO dispatcher, returning success with the fare or
 * a failure holding whatever was thrown.
 */
package app.calls

import app.model3.MeterFare
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class MeterFareUseCase (
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<MeterFare> = try {
        Result.success(withContext(wheelDispatcher.IO) { callRepository.getMeterFare(callId) })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
