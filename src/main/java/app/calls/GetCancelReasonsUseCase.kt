/*
 * Loads the list of cancel reasons for a given reason type through CallApi on the IO dispatcher,
 * with failures caught into a Result.
 */
package app.calls

import com.kakao.wheel.domain.model.CallCancelReason
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class GetCancelReasonsUseCase(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(reasonType: String): Result<List<CallCancelReason>> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                callRepository.getCancelReason(reasonType)
            }
        }
    }
}
