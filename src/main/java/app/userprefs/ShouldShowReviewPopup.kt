/*
 * Reads from the local user store whether the store review popup should be displayed, on the io
 * context, and returns the value or any thrown exception as a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class ShouldShowReviewPopup(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke() = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getShouldDisplayPlayStoreReviewPopup()
        }
    }
}
