/*
 * Pages through past calls and removes single entries from that history.
 */
package wheel.api

import app.model3.Call

interface CallHistoryApi {

    suspend fun getCallHistory(size: Int, offset: String?): List<Call>

    suspend fun removeHistory(callId: String, historyType: String)
}
