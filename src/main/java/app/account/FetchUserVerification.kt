/*
 * Fetches the user's verification record from the account API on the io context, returning it or
 * any thrown failure as a Result.
 */
package app.account

import app.model3.TUserVerification
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class FetchUserVerification(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<TUserVerification> = runCatching {
        withContext(wheelDispatcher.io) {
            userRepository.getTUserVerification()
        }
    }
}
