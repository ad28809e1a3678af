/*
 * Two constants, HISTORY_START then HISTORY_END; getEntries returns them as a list built once from
 * values().
 */
package app.model3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HistoryBoundary {
    HISTORY_START,
    HISTORY_END;

    private static final EnumEntries<HistoryBoundary> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HistoryBoundary> getEntries() {
        return $ENTRIES;
    }
}
