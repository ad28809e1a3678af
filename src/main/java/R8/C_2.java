/*
 * C_2 stores one int and treats it as an unsigned 32-bit value. box_impl wraps a raw int and
 * unbox_impl returns it. Ordering goes through Kotlin's uintCompare, and text output widens the
 * int to a long before masking. equals and hashCode work on the raw bits, which fits the unsigned
 * view, because equal bits mean equal unsigned values.
 */
package R8;

import kotlin.UnsignedKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class C_2 implements Comparable {
    private final int data;

    public static final a_2 Companion = new a_2((DefaultConstructorMarker) null);
    /**
     * The all-ones pattern is -1 as a signed int and 4294967295 when read as unsigned, so it is
     * the maximum.
     */
    public static final int MAX_VALUE = -1;
    public static final int MIN_VALUE = 0;
    public static final int SIZE_BITS = 32;
    public static final int SIZE_BYTES = 4;

    private C_2(int data) {
        this.data = data;
    }

    public static final C_2 box_impl(int value) {
        return new C_2(value);
    }

    public int compareTo(Object other) {
        int otherData = ((C_2) other).unbox_impl();
        // uintCompare orders the two ints as unsigned. For example, -1 (4294967295) compares
        // greater than 1, while a plain signed comparison would put it below.
        return UnsignedKt.uintCompare(unbox_impl(), otherData);
    }

    public static boolean equals_impl(int value, Object other) {
        return (other instanceof C_2) && value == ((C_2) other).unbox_impl();
    }

    public static final boolean equals_impl0(int first, int second) {
        return first == second;
    }

    public static int constructor_impl(int data) {
        return data;
    }

    public static void getData$annotations() {
    }

    public boolean equals(Object other) {
        return equals_impl(this.data, other);
    }

    public static int hashCode_impl(int value) {
        // The signed hash is fine here because equality is also decided on the raw bits.
        return Integer.hashCode(value);
    }

    public int hashCode() {
        return hashCode_impl(this.data);
    }

    // Formats the value as an unsigned 32-bit number
    public static String toString_impl(int value) {
        // Widening to long sign-extends the value, so the mask clears the upper 32 bits. For
        // example, -1 becomes -1L, which masks to 4294967295.
        return String.valueOf(((long) value) & 4294967295L);
    }

    public String toString() {
        return toString_impl(this.data);
    }

    public final int unbox_impl() {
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
