/*
 * Lists four steps in declaration order, exposed through an EnumEntries list built once from
 * values().
 */
package agreement3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowStep {
   AGREEMENT,
   PHONE,
   CAR,
   CARD;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return entries;
   }
}
