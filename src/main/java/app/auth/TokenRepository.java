package app.auth;

import com.kakao.sdk.auth.model.OAuthToken;

import kotlin.coroutines.Continuation;

public interface TokenRepository {

  OAuthToken getCurrentToken();

  /**
   * Kotlin suspend function seen from Java: the result comes back through the continuation.
   */
  Object refreshToken(String accessToken, Continuation<? super TokenManager.RefreshResult> continuation);
}
