/*
 * Runs a combined search for the given query on the io dispatcher of WheelDispatcher. The search
 * result is paired with its query, and any thrown error becomes a failed Result.
 */
package app.search

import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi
import app.model3.SearchAllResult

/**
 * 사용자의 현재 입력값을 기반으로 통합 검색을 실행한다.
 */
class SearchAllUseCase(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(params: SearchAllParams): Result<Pair<SearchAllResult, String>> {
        return runCatching {
            withContext(wheelDispatcher.io) {
                val result = localInfoRepository.searchAll(
                    params.query,
                    params.origin,
                )
                // The caller receives the query string alongside the search result.
                result to params.query
            }
        }
    }

    data class SearchAllParams(
        val query: String,
        val origin: MapCoordinate?,
    )
}
