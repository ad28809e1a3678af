/*
 * Records where a booking location came from, using the same eight names as the call-argument
 * location source.
 */
package app.booking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GeneratedFrom {
  CURRENT,
  EXTERNAL,
  ADDRESS_RESULT,
  PLACE_RESULT,
  MAP_POINT,
  HISTORY,
  RECOMMEND,
  UNKNOWN;

  /**
   * Built once from values(), so the entries keep declaration order.
   */
  @NotNull private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  @NotNull
  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}
