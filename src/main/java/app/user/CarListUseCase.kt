/*
 * Fetches the user's car list from the account API, away from the caller's thread.
 */
package app.user

import app.model3.CarInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class CarListUseCase(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Any exception from the request becomes Result.failure instead of propagating.
     */
    suspend operator fun invoke(): Result<List<CarInfo>> = runCatching {
        withContext(wheelDispatcher.IO) { userRepository.getCarList() }
    }
}
