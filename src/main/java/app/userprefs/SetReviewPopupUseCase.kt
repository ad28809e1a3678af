/*
 * Saves whether the Play Store review popup should be displayed, doing the write on the IO
 * dispatcher and returning any thrown exception as a failed Result instead of throwing it.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class SetReviewPopupUseCase(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(
        shouldDisplay: Boolean
    ): Result<Unit> =
        kotlin.runCatching {
            withContext(wheelDispatcher.IO) {
                localUserRepository.setShouldDisplayPlayStoreReviewPopup(shouldDisplay)
            }
        }
}
