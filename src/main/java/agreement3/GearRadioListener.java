/*
 * Adapts RadioGroup's checked-change callback to a GearListener by forwarding the checked id to
 * dispatchGearChange, which turns it into an automatic-or-not flag.
 */
package agreement3;

import android.widget.RadioGroup;

public final class GearRadioListener implements RadioGroup.OnCheckedChangeListener {
   private final GearListener listener;

   public GearRadioListener(GearListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      GearBindingsKt.dispatchGearChange(this.listener, group, checkedId);
   }
}
