/*
 * Cancels a call through CallApi on the IO dispatcher, turning any thrown exception into a failed
 * Result.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class CancelCallUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Both reason fields may be null and are passed through unchanged.
     */
    data class Params(
        val callId: String,
        val reasonType: String?,
        val reason: String?
    )
    
    suspend operator fun invoke(params: Params): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                callRepository.cancelCall(params.callId, params.reasonType, params.reason)
            }
        }
    }
}
