package wheel.api

import com.kakao.sdk.user.model.User

sealed class KakaoUserState {

    /**
     * Single shared instance, so compare against it by identity.
     */
    object LoggedOut : KakaoUserState()

    object Unlinked : KakaoUserState()

    /**
     * A LoggedIn always holds a user.
     */
    class LoggedIn(val user: User) : KakaoUserState()
}
