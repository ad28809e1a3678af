/*
 * Thin suspend-call wrapper over the network API for a user's call records. Each method forwards
 * its arguments and the caller's continuation straight to the API and keeps no state or cache. A
 * fetch returns the API's result unchanged, either the page's call list or the suspension marker.
 */
package app.history2;

import kotlin.Unit;

import app.wheel.network.WheelApi;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.jvm.internal.Intrinsics;

import wheel.data.dto.CallDto;

import java.util.List;

public final class CallHistoryRepository {
    private final WheelApi apiService;

    public CallHistoryRepository(WheelApi apiService) {
        Intrinsics.checkNotNullParameter(apiService, "apiService");
        this.apiService = apiService;
    }

    /**
     * page and userId pass through unchecked, in the same order the API takes them.
     */
    public final Object getCallHistory(int page, String userId, Continuation<? super List<CallDto>> continuation) {
        return this.apiService.getCallList(page, userId, continuation);
    }

    public final Object removeCallHistory(String callId, String userId, Continuation<? super Unit> continuation) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Pass the suspension marker through; otherwise the call finished and yields Unit.
        return this.apiService.removeCall(callId, userId, continuation) == coroutine_suspended ? coroutine_suspended : Unit.INSTANCE;
    }
}
