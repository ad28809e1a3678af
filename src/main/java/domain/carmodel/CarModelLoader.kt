/*
 * Loads the car models of one manufacturer from the catalog API on the IO dispatcher, returning
 * them in a Result.
 */
package domain.carmodel

import com.kakao.wheel.domain.model.CarModel
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CarCatalogApi

class CarModelLoader(
    private val carModelRepository: CarCatalogApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(manufacturerId: Int): Result<List<CarModel>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                carModelRepository.getCarModelsByManufacturer(manufacturerId)
            }
        }
}
