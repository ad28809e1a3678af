/*
 * Implements KakaoAuthApi on top of the Kakao SDK, reading tokens through TokenManager and users
 * through UserApiClient's callback API, which is bridged into coroutines. isUserLoggedIn requires
 * both the SDK's own token check and a TokenManager access token. When either is missing, it logs
 * to crashlytics and publishes an SDK_LOGGED_OUT service state. Logout errors are only logged.
 */
package app.auth

import app.api.error.LoginState
import app.core.CrashlyticsManager
import app.service.ServiceState
import app.core.ServiceStateManager
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.User
import kotlinx.coroutines.withTimeout
import wheel.api.KakaoAuthApi
import wheel.api.KakaoUserState
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class KakaoAuthRepository(
    private val tokenManager: TokenManager,
    private val serviceStateManager: ServiceStateManager,
    private val crashlyticsManager: CrashlyticsManager,
) : KakaoAuthApi {
    // Errors from the SDK are ignored; the caller only sees a null user.
    private suspend fun fetchMe(): User? {
        // suspendCoroutine resumes with whatever user the callback delivers; if the SDK never
        // calls back, the coroutine stays suspended until getKakaoUser's timeout cancels it.
        return suspendCoroutine { continuation ->
            UserApiClient.instance.me { user, _ ->
                continuation.resume(user)
            }
        }
    }

    override suspend fun getCurrentAccessToken(): String? {
        // Any exception from the token lookup becomes null, so callers see "no token" instead of
        // an error.
        val accessToken = try {
            tokenManager.getCurrentToken()?.accessToken
        } catch (e: Exception) {
            null
        }
        // This event is logged on every call, whether or not a token was found.
        crashlyticsManager.logEvent(
            "SDK_LOGGED_OUT",
            "get current access token - token is nullOrEmpty: ${accessToken.isNullOrEmpty()}"
        )
        return accessToken
    }

    /**
     * After 20000 ms (20 s), withTimeout throws TimeoutCancellationException rather than returning
     * LoggedOut.
     */
    override suspend fun getKakaoUser(): KakaoUserState = withTimeout(20000L) {
        val me = fetchMe()
        // hasSignedUp is a nullable Boolean, so a null user, false or null all give LoggedOut.
        return@withTimeout if (me != null && me.hasSignedUp == true) {
            KakaoUserState.LoggedIn(me)
        } else {
            KakaoUserState.LoggedOut
        }
    }

    override suspend fun isUserLoggedIn(): Boolean {
        val accessToken = getCurrentAccessToken()
        // Both checks must pass: if the SDK reports a token but TokenManager yields null, the
        // result is false and the logged-out state is emitted.
        val isLoggedIn = AuthApiClient.instance.hasToken() && accessToken != null
        if (!isLoggedIn) {
            crashlyticsManager.logEvent(
                "SDK_LOGGED_OUT",
                "not logged in - token is nullOrEmpty : ${accessToken.isNullOrEmpty()}"
            )
            serviceStateManager.setStateEvent(
                ServiceState(LoginState.SDK_LOGGED_OUT, null, null)
            )
        }
        return isLoggedIn
    }

    override suspend fun logOut() {
        // The callback runs later, so logOut returns without waiting for the SDK's result.
        UserApiClient.instance.logout { error ->
            if (error != null) {
                crashlyticsManager.logEvent(
                    "SDK_LOGGED_OUT",
                    "clear session error : $error"
                )
            }
        }
    }
}
