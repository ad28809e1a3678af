package wheel.api;

import kotlin.coroutines.Continuation;

import adid.AdidInfo;

/**
 * Each suspending call here returns its result or the coroutine suspension marker.
 */
public interface AdidService {

    /**
     * The resulting AdidInfo arrives through the continuation, not the return value.
     */
    Object updateAdid(Continuation<? super AdidInfo> continuation);
}
