package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserRepository

class SetReviewPopupUseCase(
    private val localUserRepository: LocalUserRepository,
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
