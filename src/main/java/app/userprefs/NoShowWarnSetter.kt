/*
 * Saves whether the no-show-again user-number warning is on, through the local user store.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class NoShowWarnSetter(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(enabled: Boolean): Result<Unit> = runCatching {
        // Runs the write on the dispatcher's IO context.
        withContext(wheelDispatcher.IO) {
            localUserRepository.setNoShowAgainUserNumberWarn(enabled)
        }
    }
}
