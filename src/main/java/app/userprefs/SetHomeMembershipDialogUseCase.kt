/*
 * Saves the time the home membership dialog was shown, running the write on the WheelDispatcher IO
 * dispatcher.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

class SetHomeMembershipDialogUseCase(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(shownTime: Long) =
        kotlin.runCatching {
            withContext(wheelDispatcher.IO) {
                localUserRepository.setShownHomeMembershipDialog(shownTime)
            }
        }
}
