package app.binding.internal.generated.callback;

import app.binding.EditorActionListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class OnEditorActionListener implements EditorActionListener {

    public interface Listener {
        void _internalCallbackOnEditorActionListener(int sourceId, int actionId);
    }

    final Listener callback;
    final int sourceId;

    public OnEditorActionListener(Listener callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onEditorActionListener(int actionId) {
        this.callback._internalCallbackOnEditorActionListener(sourceId, actionId);
    }
}
