/*
 * Records whether the last call used offline payment, writing the flag to local user storage.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class OfflinePaymentUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Failures come back as a failed Result.
     */
    suspend operator fun invoke(offline: Boolean): Result<Unit> = runCatching {
        withContext(wheelDispatcher.IO) {
            localUserRepository.updateLastCallOfflinePayment(offline)
        }
    }
}
