/*
 * Declares a synchronous read/write contract for per-call state, with one getter and setter per
 * stored field plus clear(). CallStatePreferences backs it with a PrefsCache, and
 * SuspendCallStateStore wraps it for coroutine callers.
 */
package app.session;

import wheel.data.dto.FareRangeInfoDto;

public interface CallStateStorage {
    String getCallId();

    boolean getHasNewMessage();

    String getLastMessage();

    boolean isNeedToShowDispatchedGuide();

    int getDispatchingPausedCount();

    int getWaitingPausedCount();

    int getRidingPausedCount();

    FareRangeInfoDto getFareRangeInfo();

    String getPendingDispatchedAutoRetryCallId();

    void setCallId(String callId);

    void setHasNewMessage(boolean hasNewMessage);

    void setLastMessage(String lastMessage);

    void setNeedToShowDispatchedGuide(boolean needToShowDispatchedGuide);

    void setDispatchingPausedCount(int pausedCount);

    void setWaitingPausedCount(int pausedCount);

    void setRidingPausedCount(int pausedCount);

    void setFareRangeInfo(FareRangeInfoDto fareRangeInfoDto);

    void setPendingDispatchedAutoRetryCallId(String callId);

    void clear();
}
