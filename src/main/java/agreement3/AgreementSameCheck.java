/*
 * Two-argument predicate that the agreement adapter's list delegate uses to compare an old item
 * with a new one. It casts both to AgreementItem, rejects null items, and compares their
 * agreements with areEqual, which also treats two null agreements as equal.
 */
package agreement3;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Two items are the same when they hold an equal agreement
final class AgreementSameCheck extends Lambda implements Function2 {
   public static final AgreementSameCheck INSTANCE = new AgreementSameCheck();

   AgreementSameCheck() {
      super(2);
   }

   @Override
   public Object invoke(Object old, Object _new) {
      return this.invoke((AgreementItem)old, (AgreementItem)_new);
   }

   public final Boolean invoke(AgreementItem old, AgreementItem _new) {
      Intrinsics.checkNotNullParameter(old, "old");
      Intrinsics.checkNotNullParameter(_new, "new");
      return Intrinsics.areEqual(old.getAgreement(), _new.getAgreement());
   }
}
