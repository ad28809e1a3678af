/*
 * Wraps a single long as a value class. The static *_impl methods work on the raw long, and
 * box_impl creates an object only when a reference is needed. The instance equals, hashCode and
 * toString delegate to those statics, so boxed and raw values compare and print alike.
 */
package app.pointer;

public final class PointerId {

    private final long value;

    private PointerId(long value) {
        this.value = value;
    }

    public static final PointerId box_impl(long value) {
        return new PointerId(value);
    }

    public static long constructor_impl(long value) {
        return value;
    }

    /**
     * True only for another PointerId holding the same long; a plain Long with that value gives
     * false.
     */
    public static boolean equals_impl(long value, Object other) {
        if (!(other instanceof PointerId)) {
            return false;
        }
        if (value != ((PointerId) other).unbox_impl()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares two raw values directly, without boxing either one.
     */
    public static final boolean equals_impl0(long first, long second) {
        if (first == second) {
            return true;
        }
        return false;
    }

    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }

    public static String toString_impl(long value) {
        // For example, the value 5 gives "PointerId(value=5)".
        return "PointerId(value=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(this.value, other);
    }

    public final long getValue() {
        return this.value;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.value);
    }

    @Override
    public String toString() {
        return toString_impl(this.value);
    }

    public final long unbox_impl() {
        return this.value;
    }
}
