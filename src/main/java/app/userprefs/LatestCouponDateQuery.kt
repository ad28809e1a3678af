/*
 * Fetches the value of getLastestSeenCouponDate from the local user store on the io dispatcher.
 */
package app.userprefs

import java.time.Instant
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class LatestCouponDateQuery(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A null Instant is a successful Result, and only a thrown error makes it fail.
     */
    suspend operator fun invoke(): Result<Instant?> = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getLastestSeenCouponDate()
        }
    }
}
