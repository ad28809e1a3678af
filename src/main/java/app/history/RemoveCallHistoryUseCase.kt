/*
 * Deletes one call history entry through the API on the io dispatcher; failures return as a failed
 * Result instead of throwing.
 */
package app.history

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallHistoryApi

class RemoveCallHistoryUseCase(
    private val repo: CallHistoryApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(param: RemoveCallHistoryParam) = runCatching {
        withContext(wheelDispatcher.io) {
            repo.removeHistory(param.drivingId, param.callId)
        }
    }
}
