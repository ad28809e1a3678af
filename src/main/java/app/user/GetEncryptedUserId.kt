/*
 * Fetches the user's encrypted id from the account API on the dispatcher's IO context and wraps
 * the outcome in a Result.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import app.model3.UserEncryptedId
import scheme.WheelDispatcher

class GetEncryptedUserId(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
){
    suspend operator fun invoke(): Result<UserEncryptedId> {
        // Any exception from the call or the context switch becomes a failed Result instead of
        // propagating to the caller.
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.getUserEncryptedId()
            }
        }
    }
}
