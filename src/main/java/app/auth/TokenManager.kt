/*
 * Wraps a TokenRepository and serializes isLoggedIn and refresh on a per-instance Mutex, so only
 * one of them runs at a time. A refresh that reports LoggedOut is logged and broadcast as an
 * SDK_LOGGED_OUT service state before it is returned. Success and Failure pass through unchanged.
 */
package app.auth

import app.api.error.LoginState
import app.core.CrashlyticsManager
import app.service.ServiceState
import app.core.ServiceStateManager
import com.kakao.sdk.auth.model.OAuthToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenManager(
    private val serviceStateManager: ServiceStateManager,
    private val crashlyticsManager: CrashlyticsManager,
    private val tokenProvider: TokenRepository,
) {
    /**
     * This read does not take the mutex, so it can run while a refresh holds the lock.
     */
    fun getCurrentToken(): OAuthToken? {
        return tokenProvider.getCurrentToken()
    }

    suspend fun isLoggedIn(): Boolean {
        return mutex.withLock {
            tokenProvider.getCurrentToken() != null
        }
    }

    /**
     * Mutex is not reentrant, so calling isLoggedIn or refresh again from inside
     * tokenProvider.refreshToken would suspend forever.
     */
    suspend fun refresh(refreshToken: String?): RefreshResult {
        return mutex.withLock {
            val refreshResult = tokenProvider.refreshToken(refreshToken)
            if (refreshResult is RefreshResult.LoggedOut) {
                crashlyticsManager.logEvent("SDK_LOGGED_OUT", "token manager refresh")
                serviceStateManager.setStateEvent(
                    ServiceState(LoginState.SDK_LOGGED_OUT, null, null)
                )
            }
            refreshResult
        }
    }

    /**
     * Only Success carries a token, and only LoggedOut triggers the state event.
     */
    sealed class RefreshResult {
        data class Success(val token: OAuthToken) : RefreshResult()
        object Failure : RefreshResult()
        object LoggedOut : RefreshResult()
    }

    companion object {
        private val lock = Any()
    }

    /**
     * This property is initialized during construction, before any method can use it.
     */
    private val mutex = Mutex()
}
