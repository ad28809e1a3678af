/*
 * Immutable message entry with an id, a type and text, all fixed by the constructor.
 */
package com.kakao.wheel.model;

import androidx.annotation.NonNull;

public class FrequentMessageList {
    @NonNull public final long id;
    @NonNull public final FreqentMessageType freqentMessageType;
    @NonNull public final String message;

    public FrequentMessageList(@NonNull long id, @NonNull FreqentMessageType freqentMessageType, @NonNull String message) {
        this.id = id;
        this.freqentMessageType = freqentMessageType;
        this.message = message;
    }

    /**
     * Two constants, PRESET and FREQUENT, mark where an entry belongs.
     */
    public static enum FreqentMessageType{
        PRESET,
        FREQUENT
    }
}
