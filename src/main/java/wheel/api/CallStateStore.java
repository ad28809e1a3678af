package wheel.api;

import kotlin.Unit;

import app.model3.FareRangeInfo;

import kotlin.coroutines.Continuation;

public interface CallStateStore {

    /**
     * Suspends like every other call in this store.
     */
    Object clear(Continuation<? super Unit> continuation);

    Object getCallId(Continuation<? super String> continuation);

    /**
     * Three separate paused counts (dispatching, riding and waiting), each with its own getter and
     * setter.
     */
    Object getDispatchingPausedCount(Continuation<? super Integer> continuation);

    Object getFareRangeInfo(Continuation<? super FareRangeInfo> continuation);

    Object getLastMessage(Continuation<? super String> continuation);

    Object getNeedToShowDispatchedGuide(Continuation<? super Boolean> continuation);

    Object getPendingDispatchedAutoRetryCallId(Continuation<? super String> continuation);

    Object getRidingPausedCount(Continuation<? super Integer> continuation);

    Object getWaitingPausedCount(Continuation<? super Integer> continuation);

    /**
     * A boolean flag only. The message text is held separately through getLastMessage and
     * updateLastMessage.
     */
    Object hasNewMessage(Continuation<? super Boolean> continuation);

    Object setDispatchingPausedCount(int count, Continuation<? super Unit> continuation);

    Object setFareRangeInfo(FareRangeInfo fareRangeInfo, Continuation<? super Unit> continuation);

    Object setHasNewMessage(boolean hasNewMessage, Continuation<? super Unit> continuation);

    Object setNeedToShowDispatchedGuide(boolean needToShow, Continuation<? super Unit> continuation);

    Object setPendingDispatchedAutoRetryCallId(String callId, Continuation<? super Unit> continuation);

    Object setRidingPausedCount(int count, Continuation<? super Unit> continuation);

    Object setWaitingPausedCount(int count, Continuation<? super Unit> continuation);

    /**
     * Named update, but takes the id directly just as the setters do.
     */
    Object updateCallId(String callId, Continuation<? super Unit> continuation);

    Object updateLastMessage(String message, Continuation<? super Unit> continuation);
}
