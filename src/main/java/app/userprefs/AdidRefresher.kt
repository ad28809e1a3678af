/*
 * Asks the AdidService to update its value on the IO dispatcher, returning the resulting AdidInfo,
 * which may be null.
 */
package app.userprefs

import adid.AdidInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.AdidService

class AdidRefresher(
    private val adidRepository: AdidService,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(): Result<AdidInfo?> {
        // An exception thrown by the update becomes a failed Result instead of reaching the
        // caller.
        return runCatching {
            withContext(wheelDispatcher.io) {
                adidRepository.updateAdid()
            }
        }
    }
}
