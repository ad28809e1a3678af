/*
 * Holds one mutable search-state marker that starts at NONE and changes only through setState,
 * which accepts any value, null included.
 */
package com.kakao.wheel.presentation.location;

public final class SearchStateHolder {
    public enum StateSource {
        NONE,
        SET_BY_VOICE,
        SET_BY_SUGGEST,
        SET_BY_IME_ACTION,
        FORCED_RESET_FOR_MAP_ENTRY
    }

    private StateSource state = StateSource.NONE;

    public StateSource getState() {
        return state;
    }

    public void setState(StateSource value) {
        state = value;
    }
}
