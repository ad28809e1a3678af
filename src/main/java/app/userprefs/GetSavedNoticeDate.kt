/*
 * Returns the saved notice date as a Result, without switching coroutine context.
 */
package app.userprefs

import wheel.api.LocalUserStore

class GetSavedNoticeDate(
    private val localUserRepository: LocalUserStore,
) {
    suspend operator fun invoke() = runCatching {
        localUserRepository.getSavedNoticeDate()
    }
}
