package network

/** Whether the device can reach the network. */
enum class NetworkState {
    CONNECTED,
    DISCONNECTED
}
