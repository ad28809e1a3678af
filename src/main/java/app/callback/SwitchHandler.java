package app.callback;

import app.switches.SwitchListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class SwitchHandler implements SwitchListener {

    public interface SwitchCallback {
        void _internalCallbackOnClickSwitch(int sourceId, boolean isChecked);
    }

    final SwitchCallback callback;
    final int sourceId;

    public SwitchHandler(SwitchCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClickSwitch(boolean isChecked) {
        this.callback._internalCallbackOnClickSwitch(sourceId, isChecked);
    }
}
