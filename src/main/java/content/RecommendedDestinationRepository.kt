/*
 * Fetches the recommended destinations from WheelApi on each call and keeps nothing. Each item is
 * converted with ModelMapper.toRecommendedPlace, in the server's order.
 */
package content

import app.mapper.ModelMapper
import app.model3.RecommendedPlace
import app.wheel.network.WheelApi
import wheel.api.RecommendedDestinationApi

/** The destinations the server recommends (GET recommended_places/DESTINATION). */
class RecommendedDestinationRepository(private val service: WheelApi) : RecommendedDestinationApi {

    override suspend fun getRecommendedDestinations(): List<RecommendedPlace> =
        service.getRecommendedDestinationPlaces().map { ModelMapper.toRecommendedPlace(it) }
}
