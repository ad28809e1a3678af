/*
 * Accepts agreements given as string identifiers through the account API on the IO dispatcher,
 * returning only success or the caught failure.
 */
package app.account

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class AcceptAgreementsUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(agreements: List<String>): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                userRepository.acceptAgreements(agreements)
            }
        }
    }
}
