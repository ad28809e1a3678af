/*
 * Deletes a stored frequent message by its id through CallApi, switching to the IO dispatcher and
 * wrapping the outcome in a Result.
 */
package app.calls

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class DeleteFrequentMessageUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(messageId: Long): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                callRepository.deleteFrequentMessage(messageId)
            }
        }
    }
}
