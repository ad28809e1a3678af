package wheel.api;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface PushTokenApi {

    Object applyNewPushToken(String pushToken, Continuation<? super Unit> continuation);

    /**
     * Takes no token, unlike applyNewPushToken.
     */
    Object updateInstanceId(Continuation<? super Unit> continuation);
}
