/*
 * Two walk outcomes, SKIP and TERMINATE, with a cached list of the constants.
 */
package app.io2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WalkResult {
	SKIP(),
	TERMINATE();

	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	public static EnumEntries getEntries() {
		return entries;
	}
}
