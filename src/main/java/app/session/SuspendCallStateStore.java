/*
 * Adapts the blocking CallStateStorage to the coroutine-style CallStateStore interface. Each
 * method calls the storage on the caller's thread and returns its result at once: boxed for
 * primitives, Unit for setters. As a result, no call suspends. Fare range info is converted
 * between FareRangeInfoDto and FareRangeInfo by ModelMapper, with null passed through as null in
 * both directions. updateCallId holds the one piece of logic: switching to a different id resets
 * the per-call fields before the new id is saved.
 */
package app.session;

import wheel.api.CallStateStore;

import kotlin.Unit;

import wheel.data.dto.FareRangeInfoDto;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.Boxing;

import app.mapper.ModelMapper;

import app.model3.FareRangeInfo;

public final class SuspendCallStateStore implements CallStateStore {
    /**
     * This is the class's only state, and every method delegates to it synchronously.
     */
    private final CallStateStorage storage;

    public SuspendCallStateStore(CallStateStorage storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }

    @Override
    public Object clear(Continuation<? super Unit> continuation) {
        this.storage.clear();
        // Returning a value rather than suspending completes the coroutine call at once; the same
        // holds for every method here.
        return Unit.INSTANCE;
    }

    @Override
    public Object getCallId(Continuation<? super String> continuation) {
        return this.storage.getCallId();
    }

    @Override
    public Object getDispatchingPausedCount(Continuation<? super Integer> continuation) {
        // Primitive results are boxed because a suspend function hands back its value as Object.
        return Boxing.boxInt(this.storage.getDispatchingPausedCount());
    }

    @Override
    public Object getFareRangeInfo(Continuation<? super FareRangeInfo> continuation) {
        FareRangeInfoDto fareRangeInfoDto = this.storage.getFareRangeInfo();
        // A null DTO stays null; ModelMapper converts only a present value.
        return fareRangeInfoDto != null ? ModelMapper.toFareRangeInfo(fareRangeInfoDto) : null;
    }

    @Override
    public Object getLastMessage(Continuation<? super String> continuation) {
        return this.storage.getLastMessage();
    }

    @Override
    public Object getNeedToShowDispatchedGuide(Continuation<? super Boolean> continuation) {
        return Boxing.boxBoolean(this.storage.isNeedToShowDispatchedGuide());
    }

    @Override
    public Object getPendingDispatchedAutoRetryCallId(Continuation<? super String> continuation) {
        return this.storage.getPendingDispatchedAutoRetryCallId();
    }

    @Override
    public Object getRidingPausedCount(Continuation<? super Integer> continuation) {
        return Boxing.boxInt(this.storage.getRidingPausedCount());
    }

    @Override
    public Object getWaitingPausedCount(Continuation<? super Integer> continuation) {
        return Boxing.boxInt(this.storage.getWaitingPausedCount());
    }

    @Override
    public Object hasNewMessage(Continuation<? super Boolean> continuation) {
        return Boxing.boxBoolean(this.storage.getHasNewMessage());
    }

    @Override
    public Object setDispatchingPausedCount(int count, Continuation<? super Unit> continuation) {
        this.storage.setDispatchingPausedCount(count);
        return Unit.INSTANCE;
    }

    @Override
    public Object setFareRangeInfo(FareRangeInfo fareRangeInfo, Continuation<? super Unit> continuation) {
        // Mirrors the getter: null passes through as null, which makes CallStatePreferences remove
        // the stored fare info.
        this.storage.setFareRangeInfo(fareRangeInfo != null ? ModelMapper.toFareRageInfoDto(fareRangeInfo) : null);
        return Unit.INSTANCE;
    }

    @Override
    public Object setHasNewMessage(boolean hasNewMessage, Continuation<? super Unit> continuation) {
        this.storage.setHasNewMessage(hasNewMessage);
        return Unit.INSTANCE;
    }

    @Override
    public Object setNeedToShowDispatchedGuide(boolean needToShow, Continuation<? super Unit> continuation) {
        this.storage.setNeedToShowDispatchedGuide(needToShow);
        return Unit.INSTANCE;
    }

    @Override
    public Object setPendingDispatchedAutoRetryCallId(String callId, Continuation<? super Unit> continuation) {
        this.storage.setPendingDispatchedAutoRetryCallId(callId);
        return Unit.INSTANCE;
    }

    @Override
    public Object setRidingPausedCount(int count, Continuation<? super Unit> continuation) {
        this.storage.setRidingPausedCount(count);
        return Unit.INSTANCE;
    }

    @Override
    public Object setWaitingPausedCount(int count, Continuation<? super Unit> continuation) {
        this.storage.setWaitingPausedCount(count);
        return Unit.INSTANCE;
    }

    @Override
    public Object updateCallId(String callId, Continuation<? super Unit> continuation) {
        // A different call starts with fresh per-call state
        if (!Intrinsics.areEqual(this.storage.getCallId(), callId)) {
            // The stored id is compared before setCallId overwrites it. For example, stored "A"
            // with new "B" resets these six fields, while "B" again skips them. Fare range info
            // and the pending auto-retry id are not reset.
            CallStateStorage callStateStorage = this.storage;
            // The reset values equal the CallStatePreferences defaults for absent keys, so a new
            // call reads the same as a fresh store.
            callStateStorage.setLastMessage("");
            callStateStorage.setHasNewMessage(false);
            callStateStorage.setNeedToShowDispatchedGuide(true);
            callStateStorage.setDispatchingPausedCount(1);
            callStateStorage.setWaitingPausedCount(1);
            callStateStorage.setRidingPausedCount(1);
        }
        // The id is written on both branches, even when it is unchanged.
        this.storage.setCallId(callId);
        return Unit.INSTANCE;
    }

    @Override
    public Object updateLastMessage(String message, Continuation<? super Unit> continuation) {
        // This is a plain overwrite that does not touch the new-message flag.
        this.storage.setLastMessage(message);
        return Unit.INSTANCE;
    }
}
