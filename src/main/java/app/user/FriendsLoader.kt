/*
 * Loads the full friend list from the account API on the IO dispatcher.
 */
package app.user

import app.model3.Friend
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class FriendsLoader(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * Exceptions from the call come back as a failed Result.
     */
    suspend operator fun invoke(): Result<List<Friend>> = runCatching {
        withContext(wheelDispatcher.io) { userRepository.getAllFriends() }
    }
}
