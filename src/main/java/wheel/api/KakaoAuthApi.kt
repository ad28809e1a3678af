/*
 * Reads the login's access token and user state, checks login, and logs out.
 */
package wheel.api

interface KakaoAuthApi {

    suspend fun getCurrentAccessToken(): String?

    suspend fun getKakaoUser(): KakaoUserState

    suspend fun isUserLoggedIn(): Boolean

    suspend fun logOut()
}
