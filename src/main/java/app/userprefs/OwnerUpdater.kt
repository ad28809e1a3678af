/*
 * Saves an Owner into the LocalUserStore on the IO dispatcher and reports success or the thrown
 * exception as a Result.
 */
package app.userprefs

import app.model3.Owner
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class OwnerUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(owner: Owner): Result<Unit> {
        return runCatching {
            // The caller suspends until the write on the IO dispatcher finishes, so its own thread
            // does not run the store call.
            withContext(wheelDispatcher.io) {
                localUserRepository.setOwner(owner)
            }
        }
    }
}
