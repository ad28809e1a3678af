package app.hash;

public final class HashUtils {
    // 2^32, maps an unsigned 32-bit value onto [0, 1)
    private static final double UINT_SCALE;
    public static final HashUtils INSTANCE = new HashUtils();

    private HashUtils() {
    }

    /**
     * Hashes the whole string with seed 1; a null value throws.
     */
    public final int hash(String value) {
        return Murmur3.Companion.murmurhash3_x86_32(value, 0, value.length(), 1);
    }

    // Scales the unsigned value of the input to a number with the given count of decimal digits.
    public final int convertToDecimal(int value, int decimalPlaces) {
        if (decimalPlaces < 1) {
            throw new IllegalArgumentException("digit must be positive");
        }
        // Capped at 9 because results stay below 10^decimalPlaces, and 10^10 would overflow int.
        if (decimalPlaces > 9) {
            throw new IllegalArgumentException("digit can not greater then 10");
        }
        // The mask reads value as unsigned. For example, -1 becomes 4294967295, which divided by
        // 2^32 is about 0.99999999977; with 2 places the result is 99.
        return (int) (((long) value & 4294967295L) / UINT_SCALE * Math.pow((double) 10, (double) decimalPlaces));
    }

    static {
        UINT_SCALE = Math.pow(2.0, 32.0);
    }
}
