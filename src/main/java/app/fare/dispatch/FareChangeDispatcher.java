package app.fare.dispatch;

import app.fare.view.FareChangeListener;

/**
 * Listener that the fare sheet's binding (FixedFareBindingImpl) hands to a view; it passes each
 * event back to the binding with the source id it was made with.
 */
public final class FareChangeDispatcher implements FareChangeListener {

    public interface FareChangeCallback {
        void _internalCallbackChangeFare(int sourceId, int fare);
    }

    final FareChangeCallback callback;
    final int sourceId;

    public FareChangeDispatcher(FareChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void changeFare(int fare) {
        callback._internalCallbackChangeFare(sourceId, fare);
    }
}
