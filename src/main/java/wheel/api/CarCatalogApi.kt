package wheel.api

import com.kakao.wheel.domain.model.CarModel

interface CarCatalogApi {

    suspend fun getCarGuide(): List<String>

    suspend fun getCarManufacturers(): List<CarModel>

    /**
     * Both catalog calls resolve to CarModel lists.
     */
    suspend fun getCarModelsByManufacturer(manufacturerId: Int): List<CarModel>
}
