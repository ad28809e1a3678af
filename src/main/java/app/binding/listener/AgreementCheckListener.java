package app.binding.listener;

import app.binding.ChangeListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class AgreementCheckListener implements ChangeListener {

    public interface CheckedListener {
        void _internalCallbackOnCheckedChangeListener(int sourceId, boolean isChecked);
    }

    final CheckedListener callback;
    final int sourceId;

    public AgreementCheckListener(CheckedListener callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onCheckedChangeListener(boolean isChecked) {
        this.callback._internalCallbackOnCheckedChangeListener(sourceId, isChecked);
    }
}
