/*
 * A_2 stores one byte and treats it as an unsigned value from 0 to 255. box_impl wraps a raw byte
 * and unbox_impl returns it. compareTo and toString mask the byte with 255 to read it as unsigned.
 * equals and hashCode use the raw byte, and equal raw bytes mean equal unsigned values, so the two
 * stay consistent.
 */
package R8;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

public final class A_2 implements Comparable {
    private final byte data;

    public static final a_2 Companion = new a_2((DefaultConstructorMarker) null);
    /**
     * The bit pattern 0xFF is stored as the signed byte -1, which reads as 255 once masked, so it
     * is the largest unsigned value.
     */
    public static final byte MAX_VALUE = -1;
    public static final byte MIN_VALUE = 0;
    public static final int SIZE_BITS = 8;
    public static final int SIZE_BYTES = 1;

    private A_2(byte data) {
        this.data = data;
    }

    public static final A_2 box_impl(byte value) {
        return new A_2(value);
    }

    // Compares as unsigned bytes
    public int compareTo(Object other) {
        byte otherData = ((A_2) other).unbox_impl();
        // Masking keeps signed bytes from sorting before positive ones. For example, -1 & 255 =
        // 255 and 1 & 255 = 1, so -1 compares greater than 1.
        return Intrinsics.compare(unbox_impl() & 255, otherData & 255);
    }

    public static boolean equals_impl(byte value, Object other) {
        return (other instanceof A_2) && value == ((A_2) other).unbox_impl();
    }

    public static final boolean equals_impl0(byte first, byte second) {
        return first == second;
    }

    /**
     * Every byte is a valid value, so the input is returned unchanged with no range check.
     */
    public static byte constructor_impl(byte data) {
        return data;
    }

    public static void getData$annotations() {
    }

    public boolean equals(Object other) {
        return equals_impl(this.data, other);
    }

    public static int hashCode_impl(byte value) {
        return Byte.hashCode(value);
    }

    public int hashCode() {
        return hashCode_impl(this.data);
    }

    public static String toString_impl(byte value) {
        // For example, the byte -56 masks to 200, so it prints "200" rather than "-56".
        return String.valueOf(value & 255);
    }

    public String toString() {
        return toString_impl(this.data);
    }

    public final byte unbox_impl() {
        return this.data;
    }

    public static final class a_2 {
        public a_2(DefaultConstructorMarker marker) {
            this();
        }

        private a_2() {
        }
    }
}
