package app.callback;

import app.binding.EndOfListListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class EndOfListCallback implements EndOfListListener {

    public interface Listener {
        void _internalCallbackOnEndOfListStateChanged(int sourceId, boolean isEndOfList);
    }

    final Listener callback;
    final int sourceId;

    public EndOfListCallback(Listener callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onEndOfListStateChanged(boolean isEndOfList) {
        this.callback._internalCallbackOnEndOfListStateChanged(sourceId, isEndOfList);
    }
}
