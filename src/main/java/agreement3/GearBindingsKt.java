/*
 * Binding helpers for a gear radio group and an edit text. onGearChanged installs a
 * GearRadioListener, which sends every checked change to dispatchGearChange. updateText applies a
 * one-shot Event so each text is written into the field only once.
 */
package agreement3;

import android.widget.EditText;
import android.widget.RadioGroup;

import kotlin.jvm.internal.Intrinsics;
import app.ride2.ViewIds;
import app.ui.state.Event;

public abstract class GearBindingsKt {
   public static final void onGearChanged(RadioGroup radioGroup, GearListener listener) {
      Intrinsics.checkNotNullParameter(radioGroup, "view");
      Intrinsics.checkNotNullParameter(listener, "listener");
      radioGroup.setOnCheckedChangeListener(new GearRadioListener(listener));
   }

   // Reports whether the automatic gear option is the checked one
   public static final void dispatchGearChange(final GearListener listener, RadioGroup group, int checkedId) {
      // Any other id reports false, including -1 when the group's selection is cleared.
      listener.onAutoSelected(checkedId == ViewIds.radio_auto);
   }

   public static final void updateText(EditText $this$updateText, Event text) {
      Intrinsics.checkNotNullParameter($this$updateText, "view");
      // Skips null and already handled events; getContentIfNotHandled consumes the event, so later
      // rebinds with the same event leave the field alone.
      if (text != null && !text.getHasBeenHandled()) {
         String content = (String)text.getContentIfNotHandled();
         if (content == null) {
            return;
         }

         $this$updateText.setText(content);
         // Places the cursor at the end of the new text.
         $this$updateText.setSelection(content.length());
      }

   }
}
