/*
 * Checks a pincode through the account API on the IO dispatcher.
 */
package app.user

import app.model3.Verification
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class PincodeChecker(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A thrown error yields a failed Result instead of a Verification.
     */
    suspend operator fun invoke(pincode: String): Result<Verification> = runCatching {
        withContext(wheelDispatcher.io) { userRepository.checkPincode(pincode) }
    }
}
