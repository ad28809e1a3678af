/*
 * Fetches location history items through LocationHistoryApi on the IO dispatcher. The pair's Edge
 * and optional Int go to fetchList unchanged, and exceptions come back as a failed Result.
 */
package wheel.location.usecase

import app.model3.Edge
import com.kakao.wheel.domain.model.HistoryLocationItem
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocationHistoryApi

/**
 * 장소 리스트 조회 유즈케이스
 */
class FetchLocationListUseCase(
    private val repository: LocationHistoryApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(request: Pair<Edge, Int?>): Result<List<HistoryLocationItem>> =
        runCatching { withContext(wheelDispatcher.IO) { repository.fetchList(request.first, request.second) } }
}
