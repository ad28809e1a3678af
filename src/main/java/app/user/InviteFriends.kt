/*
 * Sends friend invitations for the given ids through the account API on the IO context and returns
 * a Result.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher

class InviteFriends(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(ids: List<Long>): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                // The ids are passed through unchanged, and success carries only Unit, so callers
                // learn just whether the call threw.
                userRepository.inviteFriend(ids)
            }
        }
    }
}
