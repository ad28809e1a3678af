/*
 * Deletes a car by id through the account API, running the call on the IO dispatcher.
 */
package app.user

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.UserAccountApi

class CarDeleter(
    private val userRepository: UserAccountApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(
        carId: String,
    ): Result<Unit> = runCatching {
        withContext(wheelDispatcher.io) { userRepository.deleteCar(carId)}
    }
}
