/*
 * Returns the stored home membership dialog time as a Result, reading it on the caller's context.
 */
package app.userprefs

import wheel.api.LocalUserStore

class GetHomeMembershipDialogTime(
    private val localUserRepository: LocalUserStore,
) {
    suspend operator fun invoke() = runCatching { localUserRepository.getShownHomeMembershipDialogTime() }
}
