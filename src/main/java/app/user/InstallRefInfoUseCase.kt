/*
 * Fetches install referral info from the account API and returns any thrown exception as a failed
 * Result.
 */
package app.user

import app.model3.InstallRefInfo
import wheel.api.UserAccountApi

class InstallRefInfoUseCase(
    private val userRepository: UserAccountApi
) {
    suspend operator fun invoke(): Result<InstallRefInfo?> {
        return runCatching {
            userRepository.getInstallRefInfo()
        }
    }
}
