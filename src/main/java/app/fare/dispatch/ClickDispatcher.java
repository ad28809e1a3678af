package app.fare.dispatch;

/**
 * Listener that the fare sheet's binding (FixedFareBindingImpl) hands to a view; it passes each
 * event back to the binding with the source id it was made with.
 */
public final class ClickDispatcher implements android.view.View.OnClickListener {

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }

    final ClickCallback callback;
    final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        callback._internalCallbackOnClick(sourceId, view);
    }
}
