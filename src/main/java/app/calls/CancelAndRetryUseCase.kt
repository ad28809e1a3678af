/*
 * Cancels a call and retries it through callRepository, then records the new call's id in
 * onGoingCallRepository, all on the io context. The new Call is returned in a Result, and any
 * thrown Throwable becomes a failure.
 */
package app.calls

import app.model3.Call
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi
import wheel.api.CallStateStore

class CancelAndRetryUseCase(
    private val callRepository: CallApi,
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Each field is passed unchanged, in order, to cancelAndRetry; all but callId may be null, and
     * kind defaults to null.
     */
    data class Params(
        val callId: String,
        val retryFixedFare: Int?,
        val quoteUuid: String?,
        val kind: Int? = null
    )

    suspend operator fun invoke(params: Params): Result<Call> {
        return try {
            val call = withContext(wheelDispatcher.io) {
                val call = callRepository.cancelAndRetry(
                    params.callId,
                    params.retryFixedFare,
                    params.quoteUuid,
                    params.kind
                )
                // This runs only if cancelAndRetry returned. If it throws, the caller gets a
                // failure even though the retried call already exists.
                onGoingCallRepository.updateCallId(call.id)
                call
            }
            Result.success(call)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
