/*
 * Passes an EventPopupInfo to the LocalUserStore's setPreventShowEventUrl on the IO dispatcher and
 * wraps the outcome in a Result.
 */
package app.userprefs

import app.model3.EventPopupInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class PreventShowEventUrlUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Pins the method's JVM name to invoke, which is the name that Java or reflection callers see.
     */
    @JvmName("invoke")
    suspend operator fun invoke(eventPopupInfo: EventPopupInfo): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.io) {
                localUserRepository.setPreventShowEventUrl(eventPopupInfo)
            }
        }
    }
}
