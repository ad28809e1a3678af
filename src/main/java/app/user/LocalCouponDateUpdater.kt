/*
 * Records the last-seen coupon date in the local user store, on the caller's dispatcher.
 */
package app.user

import wheel.api.LocalUserStore

class LocalCouponDateUpdater(
    private val localUserRepository: LocalUserStore,
) {

    /**
     * Thrown errors return as a failed Result.
     */
    suspend operator fun invoke(): Result<Unit> = runCatching {
        localUserRepository.updateLastSeenLocalUserCouponDate()
    }
}
