/*
 * Retrieves the user's info as an Owner from the account API on the IO context, wrapped in a
 * Result.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import app.model3.Owner
import scheme.WheelDispatcher

class GetUserInfo(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<Owner> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                // The returned Owner becomes the success value, and a thrown exception becomes the
                // failure.
                userRepository.getUserInfo()
            }
        }
    }
}
