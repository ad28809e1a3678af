/*
 * Maps the login state to a sign-up outcome on the caller's own context; thrown exceptions become
 * a failed Result.
 */
package app.account

import app.model3.SignUpResult
import wheel.api.KakaoAuthApi
import wheel.api.KakaoUserState

class KakaoUserIdUseCase(
    private val kakaoUserRepository: KakaoAuthApi
) {
    suspend operator fun invoke(): Result<SignUpResult> = runCatching {
        when (val state = kakaoUserRepository.getKakaoUser()) {
            is KakaoUserState.LoggedIn -> {
                // A logged-in user without an id counts as Idle, like a logged-out one, while an
                // unlinked user gives Dismissed.
                state.user.id?.let { SignUpResult.SignedUp(it) }
                    ?: SignUpResult.Idle
            }
            is KakaoUserState.LoggedOut -> SignUpResult.Idle
            is KakaoUserState.Unlinked -> SignUpResult.Dismissed
        }
    }
}
