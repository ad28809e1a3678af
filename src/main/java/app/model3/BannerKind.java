/*
 * Two banner kinds, UNKNOWN and RAIN_BANNER; getEntries returns a list built once from values().
 */
package app.model3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BannerKind {

    UNKNOWN,
    RAIN_BANNER;

    private static final EnumEntries<BannerKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<BannerKind> getEntries() {
        return $ENTRIES;
    }
}
