package app.ride

import app.model3.FareRangeInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

/**
 * 요금 범위 정보 조회 Fetcher
 *
 * IO 디스패처에서 저장소를 통해 요금 범위 정보를 조회합니다.
 */
class FareRangeFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * 요금 범위 정보 조회
     *
     * @return FareRangeInfo
     */
    suspend operator fun invoke(): Result<FareRangeInfo> = runCatching {
        // Runs on the IO dispatcher. Any exception thrown, cancellation included, is returned as a
        // failed Result.
        withContext(wheelDispatcher.io) {
            repository.getFareRangeInfo()
        }
    }
}
