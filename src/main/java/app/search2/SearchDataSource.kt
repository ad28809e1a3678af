/*
 * Wraps LocalApiService for search. Each method hands its arguments straight to one api call,
 * splitting a MapCoordinateDto into latitude and longitude. It returns the api's DTO without
 * change.
 */
package app.search2

import com.kakao.wheel.data.api.LocalApiService
import location.dto.FindRouteContainerDto
import location.dto.LocInfosDto
import location.dto.SearchAddressDto
import location.dto.SearchAllDto
import location.dto.SearchPlaceDto
import location.dto.SuggestDto
import wheel.data.dto.LocationItemDto
import wheel.data.dto.MapCoordinateDto

/**
 * The place-search server calls that SearchRepositoryImpl maps: coordinates are sent as lat and
 * lng, and a null position is left out of the query.
 */
class SearchDataSource(private val api: LocalApiService) {

    /**
     * The nullable result is passed on from api.suggest.
     */
    suspend fun fetchSuggestKeyword(query: String): SuggestDto? = api.suggest(query)

    /**
     * Start coordinates go before end ones, each as latitude then longitude.
     */
    suspend fun findRoute(start: MapCoordinateDto, end: MapCoordinateDto): FindRouteContainerDto =
        api.findRoute(start.latitude, start.longitude, end.latitude, end.longitude)

    suspend fun getLocationInfos(level: Int, position: MapCoordinateDto): LocInfosDto =
        api.getLocationInfos(level, position.latitude, position.longitude)

    suspend fun getPoiInfos(poiId: String): LocationItemDto = api.getPOIInfos(poiId)

    /**
     * The api takes size before page, so the two are swapped here; searchPlace does the same.
     */
    suspend fun searchAddress(query: String, page: Int, size: Int): SearchAddressDto =
        api.searchAddress(query, size, page)

    suspend fun searchResult(query: String, position: MapCoordinateDto?): SearchAllDto =
        api.search(query, position?.latitude, position?.longitude)

    suspend fun searchPlace(query: String, page: Int, size: Int, position: MapCoordinateDto?): SearchPlaceDto =
        api.searchPlace(query, size, page, position?.latitude, position?.longitude)
}
