/*
 * Fifteen fixed zoom levels, each holding a scale that doubles from one level to the next, so L0
 * is 0.3125 and L14 is 0.3125 × 2^14 = 5120; getEntries returns the levels in declaration order.
 */
package app.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZoomLevel {
    L0(0.3125),
    L1(0.625),
    L2(1.25),
    L3(2.5),
    L4(5.0),
    L5(10.0),
    L6(20.0),
    L7(40.0),
    L8(80.0),
    L9(160.0),
    L10(320.0),
    L11(640.0),
    L12(1280.0),
    L13(2560.0),
    L14(5120.0)
    ;

    public static EnumEntries<ZoomLevel> getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries<ZoomLevel> ENTRIES = EnumEntriesKt.enumEntries(values());
    private final double scale;

    ZoomLevel(double scale) {
        this.scale = scale;
    }

    public final double getScale() {
        return scale;
    }
}
