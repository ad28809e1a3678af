/*
 * Fetches the current access token on the IO dispatcher; a null token still succeeds, and only a
 * thrown exception yields a failed Result.
 */
package app.account

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.KakaoAuthApi

class AccessTokenUseCase(
    private val kakaoUserRepository: KakaoAuthApi,
    private val wheelDispatcher: WheelDispatcher
) {
    suspend operator fun invoke(): Result<String?> {
        return runCatching {
            withContext(wheelDispatcher.IO) {
                kakaoUserRepository.getCurrentAccessToken()
            }
        }
    }
}
