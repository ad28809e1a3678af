/*
 * Lists four service kinds; getEntries returns one entry list built once from values() when the
 * class loads.
 */
package app.model2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceType {
   RECOMMEND,
   DIRECT,
   CURRENT,
   METER;

   private static final EnumEntries<ServiceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ServiceType> getEntries() {
      return $ENTRIES;
   }
}
