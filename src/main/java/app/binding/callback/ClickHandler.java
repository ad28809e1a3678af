package app.binding.callback;

import app.binding.ClickListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class ClickHandler implements ClickListener {

    public interface Callback {
        void _internalCallbackOnAction(int sourceId);
    }

    final Callback callback;
    final int sourceId;

    public ClickHandler(Callback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onAction() {
        this.callback._internalCallbackOnAction(sourceId);
    }
}
