// Stand-in (stubs/sdk) for the login SDK's errors, written from their callers (LoginActivity,
// TokenRefresherImpl): a client-side error with its cause and an authorization error with its cause.
package com.kakao.sdk.common.model

abstract class KakaoSdkError(message: String?) : RuntimeException(message) {
    /** True when the session has no usable token, so the app has to sign in again. */
    fun isInvalidTokenError(): Boolean = this is AuthError && reason == AuthErrorCause.InvalidGrant
}

/** Only the cause the app names: LoginActivity's `when` over it has no other branch. */
enum class ClientErrorCause { Cancelled }

class ClientError(val reason: ClientErrorCause, message: String? = reason.name) : KakaoSdkError(message)

/** InvalidGrant: the session has no valid token (never signed in, or signed out). */
enum class AuthErrorCause { AccessDenied, InvalidGrant }

class AuthError(val statusCode: Int, val reason: AuthErrorCause, message: String? = reason.name) :
    KakaoSdkError(message)
