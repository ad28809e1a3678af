/*
 * Sends a chat message for a call through CallApi on the io dispatcher, giving
 * Result.success(Unit) or a failure holding any thrown error.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class SendChatMessageUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    data class Params(val callId: String, val message: String)

    suspend operator fun invoke(params: Params): Result<Unit> = try {
        withContext(wheelDispatcher.io) {
            callRepository.sendChatMessage(params.callId, params.message)
        }
        /**
         * Reached only after sendChatMessage returns without throwing.
         */
        Result.success(Unit)
    } catch (exception: Throwable) {
        Result.failure(exception)
    }
}
