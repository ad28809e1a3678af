package app.fare.dispatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Listener that the fare sheet's binding (FixedFareBindingImpl) hands to a view; it passes each
 * event back to the binding with the source id it was made with.
 */
public final class EditorActionDispatcher implements Function0<Unit> {

    public interface EditorActionCallback {
        Unit _internalCallbackInvoke(int sourceId);
    }

    final EditorActionCallback callback;
    final int sourceId;

    public EditorActionDispatcher(EditorActionCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return callback._internalCallbackInvoke(sourceId);
    }
}
