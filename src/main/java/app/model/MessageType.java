package app.model;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

/**
 * Chat message kinds, either text or map, with a cached list of entries.
 */
public enum MessageType {
    TEXT,
    MAP;

    private static final EnumEntries<MessageType> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
