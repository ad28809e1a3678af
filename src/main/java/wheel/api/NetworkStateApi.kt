/*
 * Network state contract: a Flow to observe, plus a suspending update call.
 */
package wheel.api

import kotlinx.coroutines.flow.Flow
import network.NetworkState

interface NetworkStateApi {

    /**
     * A plain call, unlike updateNetworkState.
     */
    fun networkStateFlow(): Flow<NetworkState>

    suspend fun updateNetworkState(networkState: NetworkState)
}
