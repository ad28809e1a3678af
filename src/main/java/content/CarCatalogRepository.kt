/*
 * Implements CarCatalogApi by calling WheelApi on each request and keeping nothing. Manufacturer
 * and model lists are converted item by item through ModelMapper.toCarModel, while guide texts
 * pass through unchanged.
 */
package content

import app.mapper.ModelMapper
import app.wheel.network.WheelApi
import com.kakao.wheel.domain.model.CarModel
import wheel.api.CarCatalogApi

/** The car catalogue: guide texts, manufacturers and each manufacturer's models. */
class CarCatalogRepository(private val service: WheelApi) : CarCatalogApi {

    override suspend fun getCarGuide(): List<String> = service.getCarGuide()

    override suspend fun getCarManufacturers(): List<CarModel> =
        service.getCarManufacturers().map { ModelMapper.toCarModel(it) }

    override suspend fun getCarModelsByManufacturer(manufacturerId: Int): List<CarModel> =
        service.getCarModelsByManufacturer(manufacturerId).map { ModelMapper.toCarModel(it) }
}
