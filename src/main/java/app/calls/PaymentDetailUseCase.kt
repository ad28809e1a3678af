/*
 * Fetches payment details for one call id on the IO dispatcher, returning success with the
 * container or a failure holding any throwable from the repository.
 */
package app.calls

import app.model3.PaymentDetailContainer
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class PaymentDetailUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(callId: String): Result<PaymentDetailContainer> = try {
        Result.success(withContext(wheelDispatcher.IO) { callRepository.getPaymentDetail(callId) })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
