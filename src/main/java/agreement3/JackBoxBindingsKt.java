/*
 * Binding helpers for a JackBox check control: one forwards its checked changes to a
 * ChangeListener, and the other sets its checked state from data.
 */
package agreement3;

import com.kakao.wheel.presentation.view.JackBox;

import app.binding.ChangeListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class JackBoxBindingsKt {
   public static final void onJackBoxCheckChanged(JackBox jackBox, ChangeListener listener) {
      Intrinsics.checkNotNullParameter(jackBox, "view");
      Intrinsics.checkNotNullParameter(listener, "listener");
      jackBox.setOnCheckedChangeListener(new Function2<JackBox, Boolean, Unit>() {
         @Override
         public Unit invoke(JackBox box, Boolean checked) {
            // Only the new checked value is passed on; the box argument is not used.
            listener.onCheckedChangeListener(checked);
            return Unit.INSTANCE;
         }
      });
   }

   public static final void setJackBoxChecked(JackBox jackBox, boolean checked) {
      Intrinsics.checkNotNullParameter(jackBox, "view");
      // Calls the setter only when the requested state differs from the current one, so an
      // unchanged value causes no redundant set.
      if (checked != jackBox.isChecked()) {
         jackBox.setChecked(checked);
      }

   }
}
