/*
 * Sends one CallRequest through CallApi.makeCall on the io dispatcher of WheelDispatcher and
 * returns a Result, so callers get errors as values rather than as exceptions.
 */
package app.calls

import app.model3.Call
import app.model3.CallRequest
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class CallRequestSender(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Holds the request that invoke sends, unchanged.
     */
    data class Params(
        val callRequest: CallRequest
    )

    suspend operator fun invoke(params: Params): Result<Call> = try {
        Result.success(
            withContext(wheelDispatcher.io) {
                callRepository.makeCall(params.callRequest)
            }
        )
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
