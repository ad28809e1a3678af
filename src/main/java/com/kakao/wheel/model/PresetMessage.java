/*
 * Holds one preset message text, annotated as non-null.
 */
package com.kakao.wheel.model;

import android.support.annotation.NonNull;

public class PresetMessage {
    @NonNull
    public String message;
}
