/*
 * Loads rating categories as CheckedValue items for a query through CallApi on the io dispatcher,
 * and turns any thrown error into a failed Result.
 */
package app.calls

import app.model3.CheckedValue
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class RatingCategoriesFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(query: String): Result<List<CheckedValue>> = try {
        Result.success(
            withContext(wheelDispatcher.io) {
                // An empty list still counts as success.
                callRepository.getRatingCategories(query)
            }
        )
    } catch (throwable: Throwable) {
        Result.failure(throwable)
    }
}
