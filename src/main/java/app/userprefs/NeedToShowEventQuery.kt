/*
 * Asks the local user store, on the io dispatcher, whether isNeedToShowEvent holds for a given car
 * number.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class NeedToShowEventQuery(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * carNumber is passed on unchanged, and store errors come back as a failed Result.
     */
    suspend operator fun invoke(carNumber: String): Result<Boolean> = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.isNeedToShowEvent(carNumber)
        }
    }
}
