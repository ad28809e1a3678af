// Stand-in (stubs/sdk) for the login SDK's user model: the members the app reads (id, hasSignedUp).
package com.kakao.sdk.user.model

data class User(val id: Long?, val hasSignedUp: Boolean?)

/** What UserApiClient.accessTokenInfo hands back: the token's user and its remaining seconds. */
data class AccessTokenInfo(val id: Long?, val expiresIn: Long)
