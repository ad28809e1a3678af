/*
 * Sends a phone number to the account API to request a verification code, on the io context;
 * success carries Unit, failure the thrown exception.
 */
package app.account

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class RequestVerificationCode(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(phoneNumber: String): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) {
            userRepository.requestVerificationCode(phoneNumber)
        }
    }
}
