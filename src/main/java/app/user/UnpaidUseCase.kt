/*
 * Fetches unpaid information from the account API on the IO dispatcher and wraps the outcome in a
 * Result.
 */
package app.user

import com.kakao.wheel.domain.model.UnPaid
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class UnpaidUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * A success can hold null, and runCatching captures any error.
     */
    suspend operator fun invoke(): Result<UnPaid?> = runCatching {
        withContext(wheelDispatcher.IO) { userRepository.getUnpaid() }
    }

}
