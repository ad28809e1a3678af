// Stand-in (stubs/sdk) for the login SDK's errors, written from their callers (LoginActivity,
// TokenRefresherImpl): a client-side error with its cause and an authorization error with its cause.
package com.kakao.sdk.common.model

abstract class KakaoSdkError(message: String?) : RuntimeException(message) {
    /** True when the session has no usable token, so the app has to sign in again. */
    fun isInvalidTokenError(): Boolean =
        (this is ClientError && reason == ClientErrorCause.TokenNotFound) ||
            (this is AuthError && reason == AuthErrorCause.InvalidGrant)
}

enum class ClientErrorCause { Cancelled, TokenNotFound }

class ClientError(val reason: ClientErrorCause, message: String? = reason.name) : KakaoSdkError(message)

enum class AuthErrorCause { AccessDenied, InvalidGrant }

class AuthError(val statusCode: Int, val reason: AuthErrorCause, message: String? = reason.name) :
    KakaoSdkError(message)
