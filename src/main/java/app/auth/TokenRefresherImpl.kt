/*
 * Refreshes the Kakao SDK access token for a TokenRepository and logs every outcome through
 * CrashlyticsManager. refreshToken first returns LoggedOut if the SDK holds no token, then checks
 * whether the caller's token is stale so an already replaced token comes back without a network
 * call. Otherwise it turns the callback-based accessTokenInfo request into a suspending call
 * bounded by a 20-second timeout. Invalid-token errors map to LoggedOut, while other errors,
 * thrown exceptions and timeouts map to Failure, keeping the session.
 */
package app.auth

import app.core.CrashlyticsManager
import com.kakao.sdk.auth.AuthApiClient
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.user.UserApiClient
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

class TokenRefresherImpl(
    private val crashlyticsManager: CrashlyticsManager,
) : TokenRepository {
    /**
     * Reads the token kept by the SDK's token manager; refreshToken uses it both for the staleness
     * check and as the success value.
     */
    override fun getCurrentToken(): OAuthToken? =
        AuthApiClient.instance.tokenManagerProvider.manager.getToken()

    /**
     * A null currentToken skips the staleness check and always goes to the network request.
     */
    override suspend fun refreshToken(currentToken: String?): TokenManager.RefreshResult {
        if (!AuthApiClient.instance.hasToken()) {
            crashlyticsManager.logEvent(
                tag = "SDK_LOGGED_OUT",
                message = "token refresh fail - session closed",
            )
            return TokenManager.RefreshResult.LoggedOut
        }

        if (currentToken != null) {
            val storedToken = getCurrentToken()
            // If nothing is stored, this check is skipped and the request still runs. For example,
            // if the caller sends "A" and "B" is stored, Success carrying "B" is returned.
            if (storedToken != null && currentToken != storedToken.accessToken) {
                // 저장된 토큰이 요청한 토큰과 다르면 이미 갱신된 것으로 처리
                crashlyticsManager.logEvent(
                    tag = "SDK_LOGGED_OUT",
                    message = "token refresh success 1",
                )
                return TokenManager.RefreshResult.Success(storedToken)
            }
        }

        return try {
            // After 20,000 ms this cancels the suspended coroutine and throws
            // TimeoutCancellationException, which the outer catch turns into Failure.
            withTimeout(20_000L) {
                suspendCancellableCoroutine { continuation ->
                    try {
                        UserApiClient.instance.accessTokenInfo { response, error ->
                            if (error != null) {
                                // Only an SDK error that reports an invalid token ends the
                                // session; network or other errors do not.
                                if (error is KakaoSdkError && error.isInvalidTokenError()) {
                                    // 유효하지 않은 토큰 - 로그아웃 처리
                                    crashlyticsManager.logEvent(
                                        tag = "SDK_LOGGED_OUT",
                                        message = "token refresh fail - invalid access token",
                                    )
                                    continuation.resume(TokenManager.RefreshResult.LoggedOut)
                                } else {
                                    // 다른 에러는 로그아웃하지 않음
                                    crashlyticsManager.logEvent(
                                        tag = "SDK_LOGGED_OUT",
                                        message = "token refresh fail - error : $error",
                                    )
                                    continuation.resume(TokenManager.RefreshResult.Failure)
                                }
                            } else {
                                // 토큰 갱신 성공 - accessTokenInfo 성공
                                getCurrentToken()?.let {
                                    crashlyticsManager.logEvent(
                                        tag = "SDK_LOGGED_OUT",
                                        message = "token refresh success 2",
                                    )
                                    // The success value is the token re-read from the token
                                    // manager after the call, not the one the caller passed in.
                                    continuation.resume(TokenManager.RefreshResult.Success(it))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // accessTokenInfo 호출 중 예외 발생 - 로그아웃하지 않음
                        crashlyticsManager.logEvent(
                            tag = "SDK_LOGGED_OUT",
                            message = "token refresh fail - requestAccessTokenInfo: $e",
                        )
                        // Covers exceptions thrown synchronously by accessTokenInfo itself, before
                        // any callback runs.
                        continuation.resume(TokenManager.RefreshResult.Failure)
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            // 타임아웃 발생 - 로그아웃하지 않음
            crashlyticsManager.logEvent(
                tag = "SDK_LOGGED_OUT",
                message = "token refresh fail - requestAccessTokenInfo: $e",
            )
            TokenManager.RefreshResult.Failure
        }
    }
}
