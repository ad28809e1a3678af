/*
 * Fetches payment history pages by a nullable offset string and a page size.
 */
package wheel.api

import app.model3.PaymentHistory

interface PaymentHistoryApi {

    suspend fun getPaymentHistory(offset: String?, size: Int): List<PaymentHistory>
}
