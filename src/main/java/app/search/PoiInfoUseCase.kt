/*
 * Fetches the details for one POI id through RouteSearchApi on the io dispatcher. The item, or any
 * thrown error, is returned inside a Result.
 */
package app.search

import com.kakao.wheel.domain.model.LocationItem
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi

/**
 * POI 상세 정보를 조회한다.
 */
class PoiInfoUseCase(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(poiId: String): Result<LocationItem> {
        return runCatching {
            withContext(wheelDispatcher.io) {
                localInfoRepository.getPoiInfos(poiId)
            }
        }
    }
}
