/*
 * Retries a call through CallApi on the io dispatcher and wraps the returned Call, or any thrown
 * error, in a Result.
 */
package app.calls

import app.model3.Call
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class RetryCallUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * quoteUuid and kind default to null, but retryFixedFare must be given explicitly even when
     * null; all four go to retryCall in declaration order.
     */
    data class Params(
        val callId: String,
        val retryFixedFare: Int?,
        val quoteUuid: String? = null,
        val kind: Int? = null,
    )

    suspend operator fun invoke(params: Params): Result<Call> = try {
        Result.success(withContext(wheelDispatcher.io) {
            callRepository.retryCall(
                params.callId,
                params.retryFixedFare,
                params.quoteUuid,
                params.kind,
            )
        })
    } catch (exception: Throwable) {
        Result.failure(exception)
    }
}
