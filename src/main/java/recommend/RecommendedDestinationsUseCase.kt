/*
 * Fetches recommended destinations off the main thread, turning the list or any thrown error into
 * a Result.
 */
package recommend

import app.model3.RecommendedPlace
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.RecommendedDestinationApi

class RecommendedDestinationsUseCase(
    private val recommendedDestinationRepository: RecommendedDestinationApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * runCatching also catches cancellation, returning it as a failure.
     */
    suspend operator fun invoke(): Result<List<RecommendedPlace>> =
        runCatching {
            withContext(wheelDispatcher.IO) {
                recommendedDestinationRepository.getRecommendedDestinations()
            }
        }
}
