/*
 * Fetches the ongoing call on the IO dispatcher, saves its id to the call state store, and returns
 * it in a Result.
 */
package app.calls

import app.model3.CallDetail
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi
import wheel.api.CallStateStore

class OnGoingCallUseCase(
    private val callRepository: CallApi,
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<CallDetail?> = try {
        Result.success(withContext(wheelDispatcher.IO) {
            // No ongoing call still yields a success holding null.
            callRepository.getOnGoingCall()?.apply {
                // The store is left unchanged when the call or its id is null.
                call?.id?.let { onGoingCallRepository.updateCallId(it) }
            }
        })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
