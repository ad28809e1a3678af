/*
 * Logs out through UserAccountApi; any thrown exception becomes a failed Result.
 */
package app.user

import wheel.api.UserAccountApi

class LogOutUseCase(
    private val userRepository: UserAccountApi
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        userRepository.logOut()
    }
}
