/*
 * Signs in through the account API with a phone number and verification code, yielding the
 * logged-in Owner.
 */
package app.account

import app.model3.Owner
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class SignInUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    data class Params(
        val phoneNumber: String,
        val verificationCode: String)

    /**
     * Runs on the io context; any exception from signIn comes back as a failed Result instead of
     * being thrown.
     */
    suspend operator fun invoke(params: Params): Result<Owner> = runCatching {
        withContext(wheelDispatcher.io) {
            userRepository.signIn(params.phoneNumber, params.verificationCode)
        }
    }
}
