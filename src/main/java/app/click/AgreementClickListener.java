package app.click;

import android.view.View;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class AgreementClickListener implements View.OnClickListener {

    public interface ClickActionCallback {
        void _internalCallbackOnClick(int sourceId, View view);
    }

    final ClickActionCallback callback;
    final int sourceId;

    public AgreementClickListener(ClickActionCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        this.callback._internalCallbackOnClick(sourceId, view);
    }
}
