/*
 * Asks the local user store to refresh its saved notice date, with no input from the caller.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class NoticeDateUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any thrown error reaches the caller as a failed Result.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        withContext(wheelDispatcher.IO) {
            localUserRepository.updateSavedNoticeDate()
        }
    }
}
