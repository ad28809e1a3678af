/*
 * Saves the given Duration as the driver-wait last alarm time in local user storage.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import java.time.Duration
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class DriverWaitAlarmSetter(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any exception from the store comes back as a failed Result instead of being thrown.
     */
    suspend operator fun invoke(duration: Duration): Result<Unit> = runCatching {
        withContext(wheelDispatcher.IO) {
            localUserRepository.setDriverWaitLastAlarmTime(duration)
        }
    }
}
