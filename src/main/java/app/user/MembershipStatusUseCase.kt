/*
 * Loads the membership status from the account API and runs the request on the IO dispatcher.
 */
package app.user

import com.kakao.wheel.domain.model.MembershipStatus
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class MembershipStatusUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any exception thrown by the request is returned as Result.failure.
     */
    suspend operator fun invoke(): Result<MembershipStatus> = runCatching {
        withContext(wheelDispatcher.IO) { userRepository.getMembershipStatus() }
    }
}
