package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

/**
 * Stores the call id pending a dispatched auto-retry.
 */
class PendingAutoRetryCallIdSetter(
    private val onGoingCallRepository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * The id reaches the store unchecked, even when empty; null clears it. Store errors come back
     * in the Result.
     */
    suspend operator fun invoke(callId: String?): Result<Unit> =
        runCatching {
            withContext(wheelDispatcher.io) {
                onGoingCallRepository.setPendingDispatchedAutoRetryCallId(callId)
            }
        }
}
