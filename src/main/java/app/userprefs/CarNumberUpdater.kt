/*
 * Writes a car number to the LocalUserStore on the IO dispatcher and reports success or the thrown
 * exception as a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class CarNumberUpdater(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * The Int is passed through unchecked, so zero or negative values reach the store as given.
     */
    suspend operator fun invoke(carNumber: Int): Result<Unit> {
        return runCatching {
            withContext(wheelDispatcher.io) {
                localUserRepository.setCarNumber(carNumber)
            }
        }
    }
}
