/*
 * Deletes the given location history items through LocationHistoryApi on the IO dispatcher. The
 * returned Int, or any exception thrown, is wrapped in a Result.
 */
package wheel.location.usecase

import com.kakao.wheel.domain.model.HistoryLocationItem
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocationHistoryApi

class DeleteHistoryUseCase(
    val repository: LocationHistoryApi,
    val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(historyItems: List<HistoryLocationItem>): Result<Int> =
        runCatching {
            withContext(wheelDispatcher.IO) { repository.delete(historyItems) }
        }
}
