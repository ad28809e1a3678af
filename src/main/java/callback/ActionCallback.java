package callback;

import app.binding.ClickListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class ActionCallback implements ClickListener {

    public interface Listener {
        void _internalCallbackOnAction(int sourceId);
    }

    final Listener callback;
    final int sourceId;

    public ActionCallback(Listener callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onAction() {
        this.callback._internalCallbackOnAction(sourceId);
    }
}
