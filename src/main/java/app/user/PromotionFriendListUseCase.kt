/*
 * Loads the promotion friend list from the account API on the IO dispatcher.
 */
package app.user

import kotlinx.coroutines.withContext
import app.model3.PromotionFriendList
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class PromotionFriendListUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A success may carry null, because the returned list is nullable, and thrown exceptions
     * become failures.
     */
    suspend operator fun invoke(): Result<PromotionFriendList?> = runCatching {
        withContext(wheelDispatcher.IO) { userRepository.getPromotionFriendList() }
    }
}
