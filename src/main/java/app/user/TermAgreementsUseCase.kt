/*
 * Loads the user's term agreements from the account API, with the request moved to the IO
 * dispatcher.
 */
package app.user

import com.kakao.wheel.domain.model.Agreement
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class TermAgreementsUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(): Result<List<Agreement>> = runCatching {
        // withContext suspends the caller until the IO request returns.
        withContext(wheelDispatcher.IO) { userRepository.getTermAgreements() }
    }

}
