package app.mapper;

import app.push.dto.PushMessageDto;

import kotlin.coroutines.Continuation;

import java.util.Map;

public interface FcmDataProcessor {
    /**
     * Compiled Kotlin suspend signature; the result arrives through the Continuation.
     */
    Object processReceivedFcmData(Map<String, String> map, Continuation<? super PushMessageDto> continuation);
}
