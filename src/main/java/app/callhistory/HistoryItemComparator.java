/*
 * Item comparison handed to diffObservable for the call history list.
 */
package app.callhistory;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class HistoryItemComparator extends Lambda implements Function2 {
    public static final HistoryItemComparator INSTANCE = new HistoryItemComparator();

    @Override // kotlin.jvm.functions.Function2
    public final Boolean invoke(Object old, Object newItem) {
        Intrinsics.checkNotNullParameter(old, "old");
        Intrinsics.checkNotNullParameter(newItem, "new");

        // Two calls match only when their ids are equal and their opened flags agree, so toggling
        // a row open counts as a change. Every other pair, including the header against itself, is
        // reported as matching.
        if (old instanceof CallHistoryItem && newItem instanceof CallHistoryItem) {
            return Boolean.valueOf(Intrinsics.areEqual(((CallHistoryItem) old).getCall().getId(), ((CallHistoryItem) newItem).getCall().getId()) && ((CallHistoryItem) old).isOpened() == ((CallHistoryItem) newItem).isOpened());
        }
        return Boolean.TRUE;
    }

    HistoryItemComparator() {
        super(2);
    }
}
