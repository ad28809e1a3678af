/*
 * Stores the call id to be rated in the local user store and reports success or failure.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class RatingCallIdSetter(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(callId: String): Result<Unit> = runCatching {
        // The store call is moved to the dispatcher's IO context.
        withContext(wheelDispatcher.IO) {
            localUserRepository.setRatingDriverCallId(callId)
        }
    }
}
