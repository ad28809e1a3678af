/*
 * Reads the car guide texts on the IO dispatcher and returns them in a Result, turning a thrown
 * error into a failure value.
 */
package domain.carmodel

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CarCatalogApi

/** The guide texts shown on the car registration step. */
class CarGuideUseCase(
    private val carModelRepository: CarCatalogApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(): Result<List<String>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                carModelRepository.getCarGuide()
            }
        }
}
