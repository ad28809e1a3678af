/*
 * Iterates Sets quickly. When the Set is the ScatterSetWrapper that wrapIntoSet creates, fastAny
 * and fastForEach read the wrapped ScatterSet's elements and metadata arrays directly, and any
 * other Set goes through its own iterator. The direct path reads the metadata one 64-bit word at a
 * time, each word describing 8 element slots, one byte per slot.
 */
package R;

import androidx.collection.ScatterSet;
import androidx.compose.runtime.collection.ScatterSetWrapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ScatterSets {
    public static final boolean fastAny(Set<? extends Object> set, Function1<Object, Boolean> predicate) {
        if (set instanceof ScatterSetWrapper) {
            ScatterSet scatterSetData = ((ScatterSetWrapper) set).getSet$runtime_release();
            Object[] elements = scatterSetData.elements;
            long[] metadata = scatterSetData.metadata;
            // Only words 0 to metadata.length - 2 are read; a metadata array of length 1 gives -1
            // here, so nothing is visited.
            int length = metadata.length - 2;
            if (length >= 0) {
                int i = 0;
                // Walk the metadata groups of 8 slots; a slot byte below 0x80 marks a full slot.
                while (true) {
                    long groupMetadata = metadata[i];
                    // When the masked word equals the mask constant, the whole group is skipped
                    // without reading its slots.
                    if ((((~groupMetadata) << 7) & groupMetadata & (-9187201950435737472L)) != (-9187201950435737472L)) {
                        int bitsPerSlot = 8;
                        // For i below length the complement of i - length is non-negative and the
                        // shift gives 0, so 8 slots are read; at i == length the complement is -1
                        // and the shift gives 1, so 7 slots are read.
                        int slotCount = 8 - ((~(i - length)) >>> 31);
                        int slot = 0;
                        while (slot < slotCount) {
                            // Slot s of word i is elements[i * 8 + s], so word 2 slot 3 is
                            // elements[19]; the first true result ends the search.
                            if ((255 & groupMetadata) < 128 && predicate.invoke(elements[(i << 3) + slot]).booleanValue()) {
                                return true;
                            }
                            // Moves the next slot's byte into the low 8 bits.
                            groupMetadata >>= bitsPerSlot;
                            slot++;
                            bitsPerSlot = 8;
                        }
                        // Only the last word has fewer than 8 slots, so this ends the scan.
                        if (slotCount != 8) {
                            return false;
                        }
                    }
                    if (i == length) {
                        break;
                    }
                    i++;
                }
            }
        } else {
            Iterable iterable = (Iterable) set;
            // An empty collection returns false without creating an iterator.
            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    if (predicate.invoke(it.next()).booleanValue()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final <T> void fastForEach(Set<? extends T> set, Function1<? super T, Unit> action) {
        if (set instanceof ScatterSetWrapper) {
            ScatterSet scatterSetData = ((ScatterSetWrapper) set).getSet$runtime_release();
            Object[] elements = scatterSetData.elements;
            long[] metadata = scatterSetData.metadata;
            int length = metadata.length - 2;
            if (length >= 0) {
                int i = 0;
                // Walk the metadata groups of 8 slots; a slot byte below 0x80 marks a full slot.
                while (true) {
                    long groupMetadata = metadata[i];
                    if ((((~groupMetadata) << 7) & groupMetadata & (-9187201950435737472L)) != (-9187201950435737472L)) {
                        int bitsPerSlot = 8;
                        int slotCount = 8 - ((~(i - length)) >>> 31);
                        int slot = 0;
                        while (slot < slotCount) {
                            // Runs the action once per full slot, in slot order, with an unchecked
                            // cast to T.
                            if ((255 & groupMetadata) < 128) {
                                action.invoke((T) elements[(i << 3) + slot]);
                            }
                            groupMetadata >>= bitsPerSlot;
                            slot++;
                            bitsPerSlot = 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (i == length) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
        } else {
            Iterator<? extends T> it = set.iterator();
            while (it.hasNext()) {
                action.invoke(it.next());
            }
        }
    }

    public static final <T> Set<T> wrapIntoSet(ScatterSet<T> scatterSetData) {
        return new ScatterSetWrapper(scatterSetData);
    }
}
