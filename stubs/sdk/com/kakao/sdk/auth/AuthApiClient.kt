// Stand-in (stubs/sdk) for the login SDK's token client, written from its callers
// (KakaoAuthRepository, TokenRefresherImpl): whether a token is kept, and the manager that keeps it.
package com.kakao.sdk.auth

import android.content.Context
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk

class AuthApiClient {
    val tokenManagerProvider = TokenManagerProvider()

    fun hasToken(): Boolean = tokenManagerProvider.manager.getToken() != null

    companion object {
        @JvmStatic
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}

class TokenManagerProvider {
    val manager: TokenManager = TokenManager()
}

/**
 * Keeps the signed-in token in the preferences of the context given to KakaoSdk.init, so that a
 * session outlives the process as it does on a device; in memory only before init.
 */
class TokenManager {
    private var token: OAuthToken? = null

    private fun prefs() =
        KakaoSdk.applicationContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getToken(): OAuthToken? =
        token ?: prefs()?.getString(KEY_ACCESS_TOKEN, null)?.let { OAuthToken(it) }?.also { token = it }

    fun setToken(token: OAuthToken) {
        this.token = token
        prefs()?.edit()?.putString(KEY_ACCESS_TOKEN, token.accessToken)?.apply()
    }

    fun clear() {
        token = null
        prefs()?.edit()?.remove(KEY_ACCESS_TOKEN)?.apply()
    }

    private companion object {
        const val PREFS = "login_sdk_stand_in"
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
