/*
 * Closeable channel for byte messages with a connect and disconnect lifecycle; recv and send take
 * a Continuation to complete.
 */
package app.connection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okio.ByteString;

import java.io.Closeable;

public interface Connection extends Closeable {

	void connect();

	void disconnect();

	boolean isConnected();

	Object recv(Continuation<? super ByteString> $completion);

	Object send(ByteString byteString, Continuation<? super Unit> $completion);
}
