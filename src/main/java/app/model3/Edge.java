/*
 * Two constants, START then END; getEntries returns a list of them built once.
 */
package app.model3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Edge {
    START,
    END;

    private static final EnumEntries<Edge> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Edge> getEntries() {
        return $ENTRIES;
    }
}
