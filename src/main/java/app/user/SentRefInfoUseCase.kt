/*
 * Asks the account API whether referral info was already sent and returns any thrown exception as
 * a failed Result.
 */
package app.user

import wheel.api.UserAccountApi

class SentRefInfoUseCase(
    private val userRepository: UserAccountApi
) {
    suspend operator fun invoke(): Result<Boolean> {
        return runCatching {
            userRepository.isSentRefInfoToKinsight()
        }
    }
}
