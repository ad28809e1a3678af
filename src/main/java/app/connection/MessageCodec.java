/*
 * Converts between wire bytes and message objects: incoming bytes decode to a push message, and
 * outgoing commands encode to bytes.
 */
package app.connection;

import kotlin.coroutines.Continuation;

import okio.ByteString;

import app.command.CommandDto;
import app.push.dto.PushMessageDto;

public interface MessageCodec {
	Object deserialize(ByteString message, Continuation<? super PushMessageDto> $completion);
	ByteString serialize(CommandDto message);
}
