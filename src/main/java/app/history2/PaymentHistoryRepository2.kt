/*
 * Adapts a PaymentHistoryRepository to PaymentHistoryApi, forwarding each request and converting
 * the returned records with toPaymentHistory.
 */
package app.history2

import app.mapper.toPaymentHistory
import app.model3.PaymentHistory
import wheel.api.PaymentHistoryApi

class PaymentHistoryRepository2(
    private val ds: PaymentHistoryRepository
) : PaymentHistoryApi {

    override suspend fun getPaymentHistory(userId: String?, page: Int): List<PaymentHistory> {
        // The output list keeps the data source's order.
        return ds.getPaymentHistory(userId, page).map { it.toPaymentHistory() }
    }
}
