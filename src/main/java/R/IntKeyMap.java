/*
 * Stores objects under int keys by passing every operation to one android.util.SparseArray, which
 * it creates itself and never exposes.
 */
package R;

import android.util.SparseArray;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntKeyMap {
    public static final int $stable = 8;
    private final SparseArray sparseArray;

    private IntKeyMap(SparseArray sparseArray) {
        this.sparseArray = sparseArray;
    }

    /**
     * Returns null when the key is absent, following SparseArray.get.
     */
    public final Object get(int key) {
        return this.sparseArray.get(key);
    }

    public final Object get(int key, Object defaultValue) {
        return this.sparseArray.get(key, defaultValue);
    }

    /**
     * Bit 0 of the mask selects the default capacity 10 and ignores initialCapacity; otherwise
     * initialCapacity is used.
     */
    public IntKeyMap(int initialCapacity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 10 : initialCapacity);
    }

    public IntKeyMap(int initialCapacity) {
        this(new SparseArray(initialCapacity));
    }

    public final void clear() {
        this.sparseArray.clear();
    }

    /**
     * indexOfKey gives a negative value for an absent key, so any index of 0 or more means the key
     * is present.
     */
    public final boolean contains(int key) {
        return this.sparseArray.indexOfKey(key) >= 0;
    }

    public final int getSize() {
        return this.sparseArray.size();
    }

    public final void remove(int key) {
        this.sparseArray.remove(key);
    }

    /**
     * put replaces any value already stored under the key, so a repeated key keeps only the last
     * value.
     */
    public final void set(int key, Object value) {
        this.sparseArray.put(key, value);
    }
}
