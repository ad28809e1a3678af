/*
 * Asks the Kakao auth API whether a user is logged in, returning the answer or any thrown failure
 * wrapped in a Result.
 */
package app.account

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.KakaoAuthApi

class CheckLoginStatus(
    private val kakaoUserRepository: KakaoAuthApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<Boolean> = runCatching {
        withContext(wheelDispatcher.io) {
            kakaoUserRepository.isUserLoggedIn()
        }
    }
}
