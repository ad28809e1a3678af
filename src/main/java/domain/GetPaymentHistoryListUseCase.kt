/*
 * Runs the repository's payment-history read on the IO dispatcher and wraps the outcome in a
 * Result. A thrown error becomes a failure value instead of reaching the caller.
 */
package domain

import app.model3.PaymentHistory
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.PaymentHistoryApi

/** One page of payment history after paymentID (null for the first page). */
class GetPaymentHistoryListUseCase(
    private val paymentHistoryRepository: PaymentHistoryApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(params: Params): Result<List<PaymentHistory>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                paymentHistoryRepository.getPaymentHistory(params.paymentID, params.limit)
            }
        }

    data class Params(
        val paymentID: String?,
        val limit: Int
    )
}
