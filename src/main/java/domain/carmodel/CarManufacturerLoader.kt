/*
 * Loads the car manufacturer list on the IO dispatcher and returns it in a Result, so a failing
 * read comes back as a failure value.
 */
package domain.carmodel

import com.kakao.wheel.domain.model.CarModel
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CarCatalogApi

class CarManufacturerLoader(
    private val carModelRepository: CarCatalogApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(): Result<List<CarModel>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                carModelRepository.getCarManufacturers()
            }
        }
}
