package app.ride

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallStateStore

/**
 * 콜 배정 중지 상태 조회 Fetcher
 *
 * 서버에서 콜 배정 중지 상태를 조회합니다.
 */
class DispatchingPausedFetcher(
    private val repository: CallStateStore,
    private val wheelDispatcher: WheelDispatcher
) {
    /**
     * 콜 배정 중지 상태 조회
     *
     * @return 배정 중지 상태 개수
     */
    suspend operator fun invoke(): Result<Int> = runCatching {
        // Runs on the IO dispatcher. Any exception, cancellation included, becomes a failed
        // Result.
        withContext(wheelDispatcher.io) {
            repository.getDispatchingPausedCount()
        }
    }
}
