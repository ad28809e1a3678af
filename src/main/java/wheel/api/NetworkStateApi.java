package wheel.api;

import kotlin.Unit;

import network.NetworkState;

import kotlin.coroutines.Continuation;

public interface NetworkStateApi {

    /**
     * A plain call with no continuation, unlike updateNetworkState.
     */
    w9.i_2 networkStateFlow();

    Object updateNetworkState(NetworkState networkState, Continuation<? super Unit> continuation);
}
