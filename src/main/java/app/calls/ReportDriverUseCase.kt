/*
 * Reports a call's driver through CallApi on the io dispatcher, mapping completion to
 * Result.success(Unit) and any thrown error to a failure.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class ReportDriverUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * reason may be null and is forwarded to reportDriver as is.
     */
    data class Params(val callId: String, val reason: String?)

    suspend operator fun invoke(params: Params): Result<Unit> = try {
        withContext(wheelDispatcher.io) {
            callRepository.reportDriver(params.callId, params.reason)
        }
        Result.success(Unit)
    } catch (exception: Throwable) {
        Result.failure(exception)
    }
}
