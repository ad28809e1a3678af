/*
 * Merges raw push messages from the connection client with locally injected messages into one hot
 * shared flow, and copies every message onto fcmMessageFlow as well. The upstream collection
 * starts with the first subscriber and is shared by all of them.
 */
package app.push

import app.client.ConnectionClient
import app.push.api.WheelPushManager
import app.message.TypedMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import scheme.AppLogger

class WheelPushManagerImpl(
    private val connectionClient: ConnectionClient,
    coroutineScope: CoroutineScope,
) : WheelPushManager {

    /**
     * This flow only receives client messages while connectionAndFcmMessageFlow is being
     * collected, because the copy happens inside that flow's collector.
     */
    private val mutableFcmMessageFlow = MutableSharedFlow<TypedMessage>()
    override val fcmMessageFlow = mutableFcmMessageFlow.asSharedFlow()

    private val connectionMessageFlow = MutableSharedFlow<TypedMessage>()

    override val connectionAndFcmMessageFlow = channelFlow {
        launch { connectionClient.rawPushMessageFlow.collect {
            mutableFcmMessageFlow.emit(it)
            send(it)
        } }
        launch { connectionMessageFlow.collect { send(it) } }
        // This suspends until the shared upstream is cancelled, which happens 5000 ms after the
        // last subscriber leaves, and then disconnects the client.
        awaitClose {
            AppLogger.log("connectionAndFcmMessageFlow is close")
            connectionClient.disconnect()
        }
    }.shareIn(coroutineScope, SharingStarted.WhileSubscribed(5000), replay = 0)

    /**
     * Neither flow has replay or a buffer, so a message emitted while a flow has no subscribers is
     * dropped rather than kept.
     */
    override suspend fun setPushMessage(message: TypedMessage) {
        mutableFcmMessageFlow.emit(message)
        connectionMessageFlow.emit(message)
    }

}
