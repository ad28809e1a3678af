/*
 * Stores the Boolean pushEventState through setPushEventState in the LocalUserStore on the IO
 * dispatcher and returns a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class PushEventStateUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(pushEventState: Boolean): Result<Unit> {
        // Both true and false are written, and a store failure yields Result.failure instead of a
        // thrown exception.
        return runCatching {
            withContext(wheelDispatcher.io) {
                localUserRepository.setPushEventState(pushEventState)
            }
        }
    }
}
