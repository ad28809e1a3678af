/*
 * Fetches the driver wait last alarm time from the local user store on the io dispatcher.
 */
package app.userprefs

import java.time.Duration
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class DriverWaitTimeQuery(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A null Duration is a successful Result, and only a thrown error makes it fail.
     */
    suspend operator fun invoke(): Result<Duration?> = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getDriverWaitLastAlarmTime()
        }
    }
}
