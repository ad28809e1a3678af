package app.client

import app.command2.CallViewModel
import app.message.TypedMessage
import kotlinx.coroutines.flow.Flow

/**
 * The live-call connection to the server: the messages it pushes, as the app's typed messages, and
 * the commands the app sends back.
 */
interface ConnectionClient {
    /**
     * Cold: each collector connects, sends CONNECT with the user's id, and reads until it is
     * cancelled, connecting again after a failure.
     */
    val rawPushMessageFlow: Flow<TypedMessage>

    suspend fun send(message: CallViewModel)

    fun disconnect()
}
