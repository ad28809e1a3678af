package netstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import network.NetworkState
import wheel.api.NetworkStateApi

/** Holds the last network state reported and replays it to each collector. */
class NetworkStateImpl : NetworkStateApi {
    private val state = MutableStateFlow(NetworkState.CONNECTED)

    override fun networkStateFlow(): Flow<NetworkState> = state

    override suspend fun updateNetworkState(networkState: NetworkState) {
        state.value = networkState
    }
}
