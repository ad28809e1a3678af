/*
 * Changes the account PIN by passing the old and new PIN to the account API on the IO dispatcher,
 * and reports the outcome as a Result.
 */
package app.user

import wheel.api.UserAccountApi
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher

class ChangePinUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(
        params: Params
    ): Result<Unit> = try {
        withContext(wheelDispatcher.io) {
            userRepository.setPinCode(params.oldPin, params.newPin)
        }
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }

    /**
     * Both PINs are nullable and are passed on unchecked.
     */
    data class Params(
        val oldPin: String?,
        val newPin: String?
    )
}
