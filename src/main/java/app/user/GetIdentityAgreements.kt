/*
 * Loads the user's identity agreements through the account API, switching to the dispatcher's IO
 * context and returning the list inside a Result.
 */
package app.user

import wheel.api.UserAccountApi
import com.kakao.wheel.domain.model.IdentityAgreement
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher

class GetIdentityAgreements(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<List<IdentityAgreement>> {
        return runCatching {
            // withContext suspends the caller until the list arrives, so invoke returns only after
            // the call has finished.
            withContext(wheelDispatcher.IO) {
                userRepository.getUserIdentityAgreements()
            }
        }
    }
}
