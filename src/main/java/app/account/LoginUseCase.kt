/*
 * Logs in through the account API on the io context and returns the resulting Owner, or the thrown
 * exception, as a Result.
 */
package app.account

import app.model3.Owner
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class LoginUseCase(
    private val repository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<Owner> = runCatching {
        withContext(wheelDispatcher.io) {
            repository.login()
        }
    }
}
