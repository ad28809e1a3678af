/*
 * Fetches an estimation between two map coordinates from the call repository on the io context,
 * returning a Result instead of throwing.
 */
package app.calls

import app.model3.EstimationResult
import app.model3.MapCoordinate
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CallApi

class ApiStateFetcher(
    private val callRepository: CallApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    data class Param(
        val start: MapCoordinate,
        val end: MapCoordinate,
        val couponId: String?,
        val uuid: String? = null,
    )

    suspend operator fun invoke(params: Param): Result<EstimationResult> {
        return runCatching {
            // Switches to the io context only for the repository call, and the caller resumes on
            // its own context afterwards.
            withContext(wheelDispatcher.io) {
                callRepository.getEstimatedApiState(
                    start = params.start,
                    end = params.end
                )
            }
        }
    }
}
