/*
 * Fetches call history from the API on the io dispatcher, wrapping the result or any thrown
 * exception in a Result.
 */
package app.history

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallHistoryApi

class GetCallHistoryUseCase(
    private val repo: CallHistoryApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(n: Pair<Int, String?>) = runCatching {
        withContext(wheelDispatcher.io) {
            repo.getCallHistory(n.first, n.second)
        }
    }
}
