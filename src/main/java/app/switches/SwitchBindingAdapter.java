package app.switches;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.BindingAdapter;

/** Binding adapter for switches that report user taps only, not state set from code. */
public final class SwitchBindingAdapter {

    private SwitchBindingAdapter() {
    }

    @BindingAdapter("onClickSwitch")
    public static void onClickSwitchListener(SwitchCompat view, SwitchListener listener) {
        if (listener == null) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(v -> listener.onClickSwitch(view.isChecked()));
        }
    }
}
