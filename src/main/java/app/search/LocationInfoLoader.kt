/*
 * Loads location infos for a map point and zoom level from the RouteSearchApi on the IO dispatcher
 * supplied by WheelDispatcher. It wraps the outcome in a Result, so any error thrown during the
 * call comes back as a failure rather than propagating.
 */
package app.search

import kotlinx.coroutines.withContext
import app.model3.LocationInfos
import app.model3.MapCoordinate
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi

class LocationInfoLoader(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher
) {

    data class Params(
        val latitude: Double,
        val longitude: Double,
        val zoomLevel: Int,
    )

    suspend operator fun invoke(params: Params): Result<LocationInfos> {
        return try {
            withContext(wheelDispatcher.IO) {
                // Latitude and longitude from Params are packed into a MapCoordinate, while
                // zoomLevel is passed through unchanged.
                val locationInfos = localInfoRepository.getLocationInfos(
                    zoomLevel = params.zoomLevel,
                    coor = MapCoordinate(
                        latitude = params.latitude,
                        longitude = params.longitude
                    )
                )
                Result.success(locationInfos)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
