package wheel.api

import app.model3.LocationInfos
import app.model3.MapCoordinate
import app.model3.RouteInfo
import app.model3.SearchAllResult
import app.model3.SearchLocationResult
import com.kakao.wheel.domain.model.LocationItem

interface RouteSearchApi {

    suspend fun fetchSuggestKeyword(keyword: String): List<String>

    /**
     * Origin then destination, like the other route estimate calls.
     */
    suspend fun findRoute(origin: MapCoordinate, destination: MapCoordinate): Pair<String, RouteInfo?>

    /**
     * The zoom level is sent as is, together with the coordinate.
     */
    suspend fun getLocationInfos(zoomLevel: Int, coor: MapCoordinate): LocationInfos

    suspend fun getPoiInfos(poiId: String): LocationItem

    /**
     * searchPlace adds a coordinate, while searchAddress does not.
     */
    suspend fun searchAddress(query: String, page: Int, size: Int): SearchLocationResult

    /**
     * Has no paging parameters, unlike searchAddress and searchPlace.
     */
    suspend fun searchAll(query: String, coordinate: MapCoordinate?): SearchAllResult

    suspend fun searchPlace(query: String, page: Int, size: Int, coordinate: MapCoordinate?): SearchLocationResult
}
