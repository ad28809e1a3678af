package wheel.api;

import kotlin.Unit;

import app.model3.Call;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface CallHistoryApi {

    /**
     * Pages by a string offset rather than a numeric index, with size per page.
     */
    Object getCallHistory(int size, String offset, Continuation<? super List<Call>> continuation);

    Object removeHistory(String callId, String historyType, Continuation<? super Unit> continuation);
}
