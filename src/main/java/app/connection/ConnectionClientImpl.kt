/*
 * Runs the live-call connection over one Connection object. Collecting the push flow connects on
 * demand, registers the user, and then reads one message per pass. send maps and serializes an
 * outgoing message, then writes it under a lock, and the flow's own CONNECT goes through the same
 * path. The flow and send share the connection and the lock. disconnect closes the connection
 * without stopping the flow, so the next read pass connects again.
 */
package app.connection

import app.client.ConnectionClient
import app.command2.CallViewModel
import app.command2.Command
import app.mapper.PushMessageHandler
import app.message.TypedMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.LocalUserStore

/**
 * Reads the socket on the IO dispatcher: each message is decoded by the codec and mapped by the
 * push handler; messages the codec rejects or the handler drops are skipped. A lost or refused
 * connection is retried after RECONNECT_DELAY_MS.
 */
class ConnectionClientImpl(
    private val connection: Connection,
    private val messageCodec: MessageCodec,
    private val pushMessageHandler: PushMessageHandler,
    private val localUserRepository: LocalUserStore,
    private val wheelDispatcher: WheelDispatcher,
) : ConnectionClient {

    /**
     * Lets only one coroutine write to the connection at a time. Callers of send and the flow's
     * CONNECT command never overlap their bytes.
     */
    private val sendLock = Mutex()

    override val rawPushMessageFlow: Flow<TypedMessage> = flow {
        // The loop ends once the collecting coroutine is cancelled. Until then it keeps reading,
        // even across failures.
        while (currentCoroutineContext().isActive) {
            val message = try {
                receive()
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it ends the flow instead of being logged and
                // retried like a connection error.
                throw e
            } catch (e: Exception) {
                ConnectionLogKt.getConnectionLogger().w(e, "connection failed")
                // Drops the failed connection and waits RECONNECT_DELAY_MS before the next pass.
                // The null result makes that pass emit nothing.
                connection.disconnect()
                delay(RECONNECT_DELAY_MS)
                null
            }
            // message is also null when the push handler drops a decoded message. Nothing is
            // emitted in either case.
            if (message != null) emit(message)
        }
    }.flowOn(wheelDispatcher.IO)

    /**
     * Connects only when the connection is not connected, and then sends CONNECT with the owner's
     * id before the first read. After that, one recv gives one decoded and mapped message.
     */
    private suspend fun receive(): TypedMessage? {
        if (!connection.isConnected) {
            connection.connect()
            send(Command("CONNECT", localUserRepository.getOwner().id))
        }
        val dto = messageCodec.deserialize(connection.recv())
        return pushMessageHandler.handlePushMessage(dto)
    }

    override suspend fun send(message: CallViewModel) {
        // Mapping and serialization run on the caller's dispatcher. Only the write moves to IO.
        val bytes = messageCodec.serialize(ConnectionMessageMappingKt.toSendableConnectionMessageDto(message))
        withContext(wheelDispatcher.IO) {
            sendLock.withLock { connection.send(bytes) }
        }
    }

    override fun disconnect() {
        connection.disconnect()
    }

    companion object {
        /**
         * 3,000 ms, so a failing connection is tried again about every three seconds.
         */
        const val RECONNECT_DELAY_MS = 3_000L
    }
}
