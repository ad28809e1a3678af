// Stand-in (stubs/sdk) for the login SDK's user client, written from its callers (LoginActivity,
// KakaoAuthRepository, TokenRefresherImpl, ServiceStateLogger). Sign-in is a plain stand-in: it signs
// in whoever asks, keeps a new token, and hands back that token and one user per installation.
// There is no messenger app on this machine, so the check for its sign-in answers false.
package com.kakao.sdk.user

import android.content.Context
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.model.AuthError
import com.kakao.sdk.common.model.AuthErrorCause
import com.kakao.sdk.user.model.AccessTokenInfo
import com.kakao.sdk.user.model.User
import java.util.UUID

class UserApiClient {
    private val tokenManager get() = AuthApiClient.instance.tokenManagerProvider.manager
    private var memoryUserId: Long? = null

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = false

    fun loginWithKakaoTalk(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        signIn(callback)

    fun loginWithKakaoAccount(context: Context, callback: (token: OAuthToken?, error: Throwable?) -> Unit) =
        signIn(callback)

    fun me(callback: (user: User?, error: Throwable?) -> Unit) {
        if (tokenManager.getToken() == null) return callback(null, tokenNotFound())
        callback(User(id = userId(), hasSignedUp = true), null)
    }

    fun accessTokenInfo(callback: (tokenInfo: AccessTokenInfo?, error: Throwable?) -> Unit) {
        if (tokenManager.getToken() == null) return callback(null, tokenNotFound())
        callback(AccessTokenInfo(id = userId(), expiresIn = TOKEN_LIFETIME_SECONDS), null)
    }

    /** Ends the session; the token is dropped even when there was none (then with an error). */
    fun logout(callback: (error: Throwable?) -> Unit) {
        val hadToken = tokenManager.getToken() != null
        tokenManager.clear()
        callback(if (hadToken) null else tokenNotFound())
    }

    private fun signIn(callback: (OAuthToken?, Throwable?) -> Unit) {
        val token = OAuthToken(accessToken = UUID.randomUUID().toString())
        tokenManager.setToken(token)
        callback(token, null)
    }

    private fun tokenNotFound() = AuthError(401, AuthErrorCause.InvalidGrant, "no token: not signed in")

    /** One user id per installation: made at the first request and kept with the token. */
    private fun userId(): Long {
        val prefs = KakaoSdk.applicationContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val kept = prefs?.getLong(KEY_USER_ID, 0L)?.takeIf { it != 0L } ?: memoryUserId
        if (kept != null) return kept
        val id = (UUID.randomUUID().mostSignificantBits and Long.MAX_VALUE) % 1_000_000_000_000L + 1
        memoryUserId = id
        prefs?.edit()?.putLong(KEY_USER_ID, id)?.apply()
        return id
    }

    companion object {
        @JvmStatic
        val instance: UserApiClient by lazy { UserApiClient() }

        private const val PREFS = "login_sdk_stand_in"
        private const val KEY_USER_ID = "user_id"
        private const val TOKEN_LIFETIME_SECONDS = 12 * 60 * 60L
    }
}
