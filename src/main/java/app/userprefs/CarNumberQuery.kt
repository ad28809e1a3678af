/*
 * Reads the stored car number from the local user store on the io dispatcher.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class CarNumberQuery(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any exception becomes a failed Result instead of being thrown to the caller.
     */
    suspend operator fun invoke(): Result<Int> = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getCarNumber()
        }
    }
}
