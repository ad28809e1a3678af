/*
 * Signs an account out through the account API on the IO dispatcher, and turns any thrown error
 * into a failed Result instead of letting it propagate.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher

class SignOutUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(
        accountId: String?
    ): Result<Unit> = try {
        withContext(wheelDispatcher.io) {
            userRepository.signOut(accountId)
        }
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
