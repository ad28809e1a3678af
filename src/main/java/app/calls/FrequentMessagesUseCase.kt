/*
 * Loads the frequent-message container on the IO dispatcher and returns it in a Result, turning
 * anything the repository throws into a failure.
 */
package app.calls

import app.model3.FrequentMessageContainer
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class FrequentMessagesUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<FrequentMessageContainer> = try {
        Result.success(withContext(wheelDispatcher.IO) { callRepository.getFrequentMessages() })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
