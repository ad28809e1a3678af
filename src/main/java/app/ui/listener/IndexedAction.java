/*
 * Turns an index-taking callback into the single-method ClickListener imported from app.binding:
 * each onAction call forwards the index given at construction.
 */
package app.ui.listener;

import app.binding.ClickListener;

public final class IndexedAction implements ClickListener {
    final int index;
    final IndexedAction.IndexCallback callback;

    public interface IndexCallback {
        void _internalCallbackOnAction(int index);
    }

    public IndexedAction(IndexedAction.IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onAction() {
        callback._internalCallbackOnAction(index);
    }
}
