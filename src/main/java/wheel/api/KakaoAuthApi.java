package wheel.api;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface KakaoAuthApi {

    Object getCurrentAccessToken(Continuation<? super String> continuation);

    /**
     * Resolves to one of the KakaoUserState cases: LoggedIn with a user, LoggedOut or Unlinked.
     */
    Object getKakaoUser(Continuation<? super KakaoUserState> continuation);

    Object isUserLoggedIn(Continuation<? super Boolean> continuation);

    Object logOut(Continuation<? super Unit> continuation);
}
