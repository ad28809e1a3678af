/*
 * Stores install referral info through UserAccountApi, returning any exception as a failed Result.
 */
package app.user

import app.model3.InstallRefInfo
import wheel.api.UserAccountApi

class SetInstallReferralUseCase(
    private val userRepository: UserAccountApi
) {
    suspend operator fun invoke(installRefInfo: InstallRefInfo?): Result<Unit> = runCatching {
        // Runs on the caller's dispatcher, and a null value is passed on unchanged.
        userRepository.setInstallReferral(installRefInfo)
    }
}
