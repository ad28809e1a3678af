/*
 * Returns the store's last message only when the store reports a new one, and otherwise a
 * no-message marker.
 */
package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

class LastMessageFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * NoMessage is a single shared object, while LastMessageFound carries the message text.
     */
    sealed class LastMessageResult {
        object NoMessage : LastMessageResult()

        class LastMessageFound(val lastMessage: String) : LastMessageResult()
    }

    suspend operator fun invoke(): Result<LastMessageResult> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                // Both store reads run in one IO context, and an exception from either becomes a
                // failed Result.
                if (repository.hasNewMessage()) {
                    LastMessageResult.LastMessageFound(repository.getLastMessage())
                } else {
                    LastMessageResult.NoMessage
                }
            }
        }
}
