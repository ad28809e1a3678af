/*
 * Implements RouteSearchApi by forwarding each suspend call to the injected SearchDataSource,
 * converting MapCoordinate arguments to DTOs before the call and mapping each response to a domain
 * model after it. It keeps no state beyond the data source.
 */
package app.search2

import app.mapper.toFindRoute
import app.mapper.toLocInfos
import app.mapper.toLocationItem
import app.mapper.toMapCoorindateDto
import app.mapper.toSearchAllResult
import app.mapper.toSearchLocationResult
import app.model3.LocationInfos
import app.model3.MapCoordinate
import app.model3.RouteInfo
import app.model3.SearchAllResult
import app.model3.SearchLocationResult
import com.kakao.wheel.domain.model.LocationItem
import wheel.api.RouteSearchApi

class SearchRepositoryImpl(private val dataSource: SearchDataSource) : RouteSearchApi {

    override suspend fun fetchSuggestKeyword(query: String): List<String> {
       // A null response or a null suggests list both yield an empty list, so callers never
       // receive null.
       return dataSource.fetchSuggestKeyword(query)?.suggests?: listOf()
    }


    override suspend fun findRoute(start: MapCoordinate, end: MapCoordinate): Pair<String, RouteInfo?> {
        val routeContainer = dataSource.findRoute(
            start.toMapCoorindateDto(),
            end.toMapCoorindateDto()
        )
        // The container's type is passed through unchanged, and the route is mapped only when
        // present, so a missing route gives null as the pair's second value.
        return routeContainer.type to routeContainer.route?.toFindRoute()
    }


    override suspend fun getLocationInfos(
        time: Int,
        position: MapCoordinate
    ): LocationInfos {
        return dataSource.getLocationInfos(time, position.toMapCoorindateDto()).toLocInfos()
    }


    override suspend fun getPoiInfos(targetid: String): LocationItem {
        return dataSource.getPoiInfos(targetid).toLocationItem()
    }


    override suspend fun searchAddress(
        query: String,
        page: Int,
        size: Int
    ): SearchLocationResult {
        return dataSource.searchAddress(
            query,
            page,
            size
        ).toSearchLocationResult()
    }


    override suspend fun searchAll(query: String, position: MapCoordinate?): SearchAllResult {
        // A null position reaches the data source as null rather than a default coordinate.
        return dataSource.searchResult(query, position?.toMapCoorindateDto()).toSearchAllResult()
    }


    override suspend fun searchPlace(
        query: String, page: Int, size: Int, position: MapCoordinate?
    ): SearchLocationResult {
        // Page and size are passed on unchecked.
        return dataSource.searchPlace(
            query, page, size, position?.toMapCoorindateDto()
        ).toSearchLocationResult()
    }
}
