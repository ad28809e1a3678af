/*
 * Supplies a one-argument function, shared through a single instance, that gives an accessibility
 * node a fixed text label. The agreement adapter passes it to setupAccessibility for each row's
 * button so the node reports that label as its text.
 */
package agreement3;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AgreementAccessibilityAction extends Lambda implements Function1 {
   public static final AgreementAccessibilityAction INSTANCE = new AgreementAccessibilityAction();

   AgreementAccessibilityAction() {
      super(1);
   }

   @Override
   public Object invoke(Object info) {
      this.invoke((AccessibilityNodeInfoCompat)info);
      return Unit.INSTANCE;
   }

   public final void invoke(AccessibilityNodeInfoCompat $this$setupAccessibility) {
      Intrinsics.checkNotNullParameter($this$setupAccessibility, "$this$setupAccessibility");
      $this$setupAccessibility.setText("약관 내용 자세히 보기");
   }
}
