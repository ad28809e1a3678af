/*
 * Fetches an estimated route wrapper for either an origin-destination pair or an existing call's
 * id.
 */
package wheel.api

import app.model3.MapCoordinate
import app.model3.EstimatedRouteWrapper

interface RouteWrapperApi {

    suspend fun getEstimatedRouteWrapper(origin: MapCoordinate, destination: MapCoordinate): EstimatedRouteWrapper

    suspend fun getUpCallEstimatedRouteWrapper(callId: String): EstimatedRouteWrapper
}
