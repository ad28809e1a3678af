package app.mapper;

import app.message.TypedMessage;
import app.push.dto.PushMessageDto;

import kotlin.coroutines.Continuation;

public interface PushMessageHandler {
    /**
     * Compiled Kotlin suspend signature; the TypedMessage arrives through the Continuation.
     */
    Object handlePushMessage(PushMessageDto pushMessageDto, Continuation<? super TypedMessage> continuation);
}
