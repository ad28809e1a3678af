/*
 * Asks the local user store whether to show the frequent tutorial message, on the io context, and
 * wraps the outcome in a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class ShouldShowTutorialMessage(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke() = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getShouldDisplayTutorialFrequentMessage()
        }
    }
}
