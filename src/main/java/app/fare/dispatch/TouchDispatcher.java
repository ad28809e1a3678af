package app.fare.dispatch;

import android.view.MotionEvent;

import app.fare.view.TouchListener;

/**
 * Listener that the fare sheet's binding (FixedFareBindingImpl) hands to a view; it passes each
 * event back to the binding with the source id it was made with.
 */
public final class TouchDispatcher implements TouchListener {

    public interface TouchCallback {
        void _internalCallbackOnTouch(int sourceId, MotionEvent event);
    }

    final TouchCallback callback;
    final int sourceId;

    public TouchDispatcher(TouchCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onTouch(MotionEvent event) {
        callback._internalCallbackOnTouch(sourceId, event);
    }
}
