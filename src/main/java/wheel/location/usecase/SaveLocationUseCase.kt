/*
 * Stores a call location with a HistoryMarker through LocationHistoryApi on the IO dispatcher. Any
 * exception is returned as a failed Result instead of being thrown; the nested enum supplies the
 * marker values.
 */
package wheel.location.usecase

import com.kakao.wheel.domain.model.CallArgLocationItem
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocationHistoryApi

class SaveLocationUseCase(
    private val repository: LocationHistoryApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(request: Pair<CallArgLocationItem, HistoryMarker>): Result<Unit> =
        runCatching { withContext(wheelDispatcher.IO) { repository.put(request.first, request.second) } }

    enum class HistoryMarker {
        UNKNOWN, HISTORY_START, HISTORY_END
    }
}
