/*
 * Implements RouteWrapperApi over WheelApiV2 and converts each route response into an
 * EstimatedRouteWrapper with toEstimatedRouteWrapper.
 */
package app.api.call

import app.mapper.toEstimatedRouteWrapper
import app.model3.EstimatedRouteWrapper
import app.model3.MapCoordinate
import app.wheel.network.WheelApiV2
import wheel.api.RouteWrapperApi

class RouteApiWrapperV2(private val apiServiceV2: WheelApiV2): RouteWrapperApi {
    override suspend fun getEstimatedRouteWrapper(
        origin: MapCoordinate,
        destination: MapCoordinate
    ): EstimatedRouteWrapper{
        return apiServiceV2.getEstimatedRoute(origin.latitude,origin.longitude,destination.latitude,destination.longitude).toEstimatedRouteWrapper()
    }

    override suspend fun getUpCallEstimatedRouteWrapper(
        upCallId: String
    ): EstimatedRouteWrapper{
        // Looks up the route by upCallId alone, with no coordinates, and then converts it the same
        // way.
        return apiServiceV2.getUpCallEstimatedRoute(upCallId).toEstimatedRouteWrapper()
    }

}
