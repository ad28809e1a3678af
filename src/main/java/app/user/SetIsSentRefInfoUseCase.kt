/*
 * Records through UserAccountApi whether referral info was sent, returning any exception as a
 * failed Result.
 */
package app.user

import wheel.api.UserAccountApi

class SetIsSentRefInfoUseCase(
    private val userRepository: UserAccountApi
) {
    suspend operator fun invoke(isSent: Boolean): Result<Unit> = runCatching {
        userRepository.setIsSentRefInfoToKinsight(isSent)
    }
}
