/*
 * Immutable pair of an id and message text, both fixed by the constructor.
 */
package com.kakao.wheel.model;

import android.support.annotation.NonNull;

public class FrequentMessage{
    @NonNull public final long id;
    @NonNull public final String message;

    public FrequentMessage(@NonNull long id, @NonNull String message) {
        this.id = id;
        this.message = message;
    }
}
