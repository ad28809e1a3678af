/*
 * Registers a frequent message through CallApi on the io dispatcher and wraps the returned
 * container, or any thrown error, in a Result.
 */
package app.calls

import app.model3.FrequentMessageContainer
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class RegisterFrequentMessageUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(message: String): Result<FrequentMessageContainer> = try {
        Result.success(withContext(wheelDispatcher.io) { callRepository.registerFrequentMessage(message) })
    } catch (exception: Throwable) {
        // Errors never propagate to the caller, who must inspect the Result.
        Result.failure(exception)
    }
}
