/*
 * Sends the accepted agreements to the account API away from the caller's context and returns the
 * resulting owner inside a Result.
 */
package app.account

import com.kakao.wheel.domain.model.Agreement
import app.model3.Owner
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class AcceptAgreementUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(agreements: List<Agreement>): Result<Owner> {
        // Any exception, cancellation included, becomes a failed Result.
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.acceptAgreement(agreements)
            }
        }
    }
}
