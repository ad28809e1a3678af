/*
 * Loads the agreement container from the account API on the IO dispatcher, returning it inside a
 * Result so callers handle failure without try/catch.
 */
package app.account

import app.model3.AgreementContainer
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class AgreementsUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<AgreementContainer> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.getAgreements()
            }
        }
    }
}
