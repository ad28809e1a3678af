/*
 * Loads the owner user from the local user store on the io context, and returns it or any thrown
 * exception as a Result.
 */
package app.userprefs

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

/** 유저 정보를 불러오는 스크립트 */
class FetchOwnerUser(
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke() = runCatching {
        withContext(wheelDispatcher.io) {
            localUserRepository.getOwner()
        }
    }
}
