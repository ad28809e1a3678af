/*
 * Enumerates login states, each given a fixed integer priority by its constructor: 0 for
 * UPGRADE_NEEDED, 10 for the four SDK states, 20 for the next five, and 100 for BEFORE_INIT.
 */
package app.api.error;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoginState {
    UPGRADE_NEEDED(0),
    SDK_LOGGED_IN_FAILED(10),
    SDK_LOGGED_OUT(10),
    SDK_LINKED_BUT_NOT_SIGN_UP(10),
    SDK_LOGGED_IN_SUCCESS(10),
    NORMAL(20),
    PHONE_REGISTER_NEEDED(20),
    USER_BLOCKED(20),
    PHONE_NUMBER_DUPLICATED(20),
    SERVICE_UNAVAILABLE(20),
    BEFORE_INIT(100);
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Several constants share the same value, so a priority alone does not identify a state.
     */
    private final int priority;

    LoginState(int priority) {
        this.priority = priority;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getPriority() {
        return this.priority;
    }
}
