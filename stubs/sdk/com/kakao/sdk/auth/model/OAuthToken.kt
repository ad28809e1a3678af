// Stand-in (stubs/sdk) for the login SDK's token: the access token that the app reads.
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String)
