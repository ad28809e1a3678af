package app.fare.dispatch;

import app.fare.view.FocusChangeListener;

/**
 * Listener that the fare sheet's binding (FixedFareBindingImpl) hands to a view; it passes each
 * event back to the binding with the source id it was made with.
 */
public final class FocusChangeDispatcher implements FocusChangeListener {

    public interface FocusChangeCallback {
        void _internalCallbackChangeFocus(int sourceId, boolean focus);
    }

    final FocusChangeCallback callback;
    final int sourceId;

    public FocusChangeDispatcher(FocusChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void changeFocus(boolean hasFocus) {
        callback._internalCallbackChangeFocus(sourceId, hasFocus);
    }
}
