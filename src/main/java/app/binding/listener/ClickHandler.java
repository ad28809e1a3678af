package app.binding.listener;

import app.binding.ClickListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class ClickHandler implements ClickListener {

    public interface ActionCallback {
        void _internalCallbackOnAction(int sourceId);
    }

    final ActionCallback callback;
    final int sourceId;

    public ClickHandler(ActionCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onAction() {
        this.callback._internalCallbackOnAction(sourceId);
    }
}
