/*
 * Runs a paged address search through RouteSearchApi on the io dispatcher of WheelDispatcher. It
 * wraps the outcome in a Result, so an error surfaces as a failure value rather than being thrown.
 */
package app.search

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi
import app.model3.SearchLocationResult

/**
 * 주소 키워드를 이용한 주소 검색을 실행한다.
 */
class AddressSearchUseCase(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(params: AddressSearchParams): Result<Pair<SearchLocationResult, String>> {
        // runCatching catches every Throwable, so cancellation of this coroutine also comes back
        // as a failure.
        return runCatching {
            withContext(wheelDispatcher.io) {
                // The API takes the page before the page size, the reverse of the field order in
                // AddressSearchParams.
                val result = localInfoRepository.searchAddress(
                    params.query,
                    params.targetPage,
                    params.itemsPerPage,
                )
                // Pairs the result with the query string that produced it.
                result to params.query
            }
        }
    }

    data class AddressSearchParams(
        val query: String,
        val itemsPerPage: Int,
        val targetPage: Int,
    )
}
