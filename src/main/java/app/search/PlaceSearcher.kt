/*
 * Runs a place search on the IO dispatcher and wraps the outcome in a Result, so API exceptions
 * come back as failures instead of being thrown. A successful result is paired with the query that
 * produced it.
 */
package app.search

import app.model3.MapCoordinate
import app.model3.SearchLocationResult
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi

class PlaceSearcher(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher
) {

    data class SearchParameter(
        val query: String,
        val itemsPerPage: Int,
        val targetPage: Int,
        val origin: MapCoordinate?
    )

    /**
     * runCatching catches every Throwable, including a CancellationException from withContext.
     */
    suspend operator fun invoke(parameter: SearchParameter): Result<Pair<SearchLocationResult, String>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                // The API takes the page before the page size, which is the reverse of the field
                // order in SearchParameter.
                localInfoRepository.searchPlace(
                    parameter.query,
                    parameter.targetPage,
                    parameter.itemsPerPage,
                    parameter.origin
                ).let {
                    // Returning the query lets callers match each result to the search that
                    // produced it.
                    it to parameter.query
                }
            }
        }
}
