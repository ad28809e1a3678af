/*
 * Fetches keyword suggestions from the RouteSearchApi on the IO dispatcher supplied by
 * WheelDispatcher. It returns the list as a successful Result, or any thrown error as a failed
 * Result instead of throwing.
 */
package app.search

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RouteSearchApi

class KeywordSuggester(
    private val localInfoRepository: RouteSearchApi,
    private val wheelDispatcher: WheelDispatcher
) {

    suspend operator fun invoke(keyword: String): Result<List<String>> {
        return try {
            withContext(wheelDispatcher.IO) {
                val suggestedKeywords = localInfoRepository.fetchSuggestKeyword(keyword = keyword)
                Result.success(suggestedKeywords)
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
