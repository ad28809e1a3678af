/*
 * Adapts a ClickListener to an InternalCallback: each onAction call passes on the actionId fixed
 * at construction, so adapters with different ids can share one callback.
 */
package app.callback;

import app.binding.ClickListener;

public final class ActionCallbackAdapter implements ClickListener {

    public interface InternalCallback {
        public void _internalCallbackOnAction(int actionType);
    }

    final InternalCallback callback;
    final int actionId;

    /**
     * A null callback is not rejected here; it throws NullPointerException only when onAction
     * runs.
     */
    public ActionCallbackAdapter(InternalCallback callback, int actionId) {
        this.callback = callback;
        this.actionId = actionId;
    }

    @Override
    public void onAction() {
        this.callback._internalCallbackOnAction(actionId);
    }
}
