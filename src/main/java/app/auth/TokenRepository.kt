/*
 * Gives the OAuth token held now, or null, and suspends while a refresh runs.
 */
package app.auth

import com.kakao.sdk.auth.model.OAuthToken

interface TokenRepository {

  fun getCurrentToken(): OAuthToken?

  suspend fun refreshToken(currentToken: String?): TokenManager.RefreshResult
}
