/*
 * Adapts a CallHistoryRepository to CallHistoryApi, forwarding each call and converting the
 * returned records with toCall.
 */
package app.history2

import app.mapper.toCall
import app.model3.Call
import wheel.api.CallHistoryApi

class CallHistoryRepository2(
    private val ds: CallHistoryRepository
) : CallHistoryApi {

    override suspend fun getCallHistory(page: Int, userId: String?): List<Call> {
        // map keeps the data source's order and item count.
        return ds.getCallHistory(page, userId).map { it.toCall() }
    }

    override suspend fun removeHistory(userId: String, callId: String) {
        ds.removeCallHistory(userId, callId)
    }
}
