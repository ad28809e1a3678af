/*
 * Requests a pay connect token from the account API on the IO context and reports success or
 * failure as a Result.
 */
package app.user

import wheel.api.UserAccountApi
import com.kakao.wheel.domain.model.PayConnectToken
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher

class GetPayConnectToken(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * Declared as an operator so callers run this use case by calling the instance like a
     * function.
     */
    suspend operator fun invoke(): Result<PayConnectToken> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.getPayConnectToken()
            }
        }
    }
}
