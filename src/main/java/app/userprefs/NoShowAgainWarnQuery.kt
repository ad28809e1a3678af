/*
 * Reads the isNoShowAgainUserNumberWarn flag from the local user store as a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class NoShowAgainWarnQuery(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        // Runs the store read on the io dispatcher rather than the caller's.
        withContext(wheelDispatcher.io) {
            localUserRepository.isNoShowAgainUserNumberWarn()
        }
    }
}
