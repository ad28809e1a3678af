/*
 * Holds the ongoing call's state behind suspending reads and writes: the call id, last message and
 * new-message flag, fare range, dispatched-guide flag, pending auto-retry call id, and paused
 * counts for dispatching, waiting and riding.
 */
package wheel.api

import app.model3.FareRangeInfo

interface CallStateStore {

    suspend fun clear()

    suspend fun getCallId(): String

    suspend fun getDispatchingPausedCount(): Int

    suspend fun getFareRangeInfo(): FareRangeInfo

    suspend fun getLastMessage(): String

    suspend fun getNeedToShowDispatchedGuide(): Boolean

    suspend fun getPendingDispatchedAutoRetryCallId(): String

    suspend fun getRidingPausedCount(): Int

    suspend fun getWaitingPausedCount(): Int

    suspend fun hasNewMessage(): Boolean

    suspend fun setDispatchingPausedCount(count: Int)

    suspend fun setFareRangeInfo(fareRangeInfo: FareRangeInfo?)

    suspend fun setHasNewMessage(hasNewMessage: Boolean)

    suspend fun setNeedToShowDispatchedGuide(needToShow: Boolean)

    suspend fun setPendingDispatchedAutoRetryCallId(callId: String?)

    suspend fun setRidingPausedCount(count: Int)

    suspend fun setWaitingPausedCount(count: Int)

    /**
     * Takes null, yet getCallId returns a non-null String, so what a read gives after storing null
     * depends on the implementation.
     */
    suspend fun updateCallId(callId: String?)

    suspend fun updateLastMessage(message: String?)
}
