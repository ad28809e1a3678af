/*
 * Retrieves a call's chat messages by call id through CallApi, running on the IO dispatcher and
 * catching any exception into a failed Result.
 */
package app.calls

import app.model3.ChatMessage
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class GetChatMessagesUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<List<ChatMessage>> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                callRepository.getChatMessages(callId)
            }
        }
    }
}
