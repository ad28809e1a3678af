/*
 * Fetches one call by id through CallApi on the IO dispatcher, returning the Call or the thrown
 * exception inside a Result.
 */
package app.calls

import app.model3.Call
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class GetCallUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<Call> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                callRepository.getCall(callId)
            }
        }
    }
}
