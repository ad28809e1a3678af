/*
 * Reads the push event state from the local user store on the io context, and returns it or any
 * thrown exception inside a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class CheckPushEventState(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke() = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getPushEventState()
        }
    }
}
