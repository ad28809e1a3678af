/*
 * Click handler that stores a fixed position and, on each click, passes that position and the
 * clicked view to one callback, so a single callback can serve many indexed views.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    final int position;
    final ClickListener.ClickCallback callback;

    public interface ClickCallback {
        void _internalCallbackOnClick(int index, View view);
    }

    public ClickListener(ClickListener.ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        this.callback._internalCallbackOnClick(this.position, view);
    }
}
