/*
 * Focuses an edit text and opens the soft keyboard once per one-shot Event, after a 300 ms delay
 * posted through the view's animation callbacks.
 */
package agreement3;

import android.widget.EditText;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;
import app.ui.state.Event;
import app.ui.util.ViewUtilsKt;

public abstract class KeyboardUtilsKt {
   private static final void focusAndShowKeyboard(EditText $view) {
      $view.requestFocus();
      ViewUtilsKt.showSoftInput($view);
   }

   public static final void showKeyboardDelayed(EditText view, Event show) {
      Intrinsics.checkNotNullParameter(view, "view");
      if (show != null && !show.getHasBeenHandled()) {
         // Marks the event as handled; its content is not used
         show.getContentIfNotHandled();
         // Runs focusAndShowKeyboard about 300 ms later on the UI thread; because the event is now
         // handled, the same event never schedules this again.
         ViewCompat.postOnAnimationDelayed(view, () -> {
            focusAndShowKeyboard(view);
         }, 300L);
      }

   }
}
