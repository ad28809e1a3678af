package callback;

import app.binding.TextChangeListener;

/**
 * Listener that a data-binding class hands to a view; it passes each event back to the binding
 * with the source id it was made with.
 */
public final class TextChangeHandler implements TextChangeListener {

    public interface TextChangeCallback {
        void _internalCallbackOnTextChanged(int sourceId, CharSequence text);
    }

    final TextChangeCallback callback;
    final int sourceId;

    public TextChangeHandler(TextChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onTextChanged(CharSequence text) {
        this.callback._internalCallbackOnTextChanged(sourceId, text);
    }
}
