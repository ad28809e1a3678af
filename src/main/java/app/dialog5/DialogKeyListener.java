/*
 * Forwards each key event from a dialog to SelectionDialog.handleKey, along with the back-press
 * listener and owning dialog captured at construction. The boolean it returns decides whether the
 * key is consumed.
 */
package app.dialog5;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final SelectionDialog owner;

    private final SelectionDialog.BackPressListener backPressListener;

    public DialogKeyListener(SelectionDialog.BackPressListener backPressListener, SelectionDialog selectionDialog) {
        this.backPressListener = backPressListener;
        this.owner = selectionDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return SelectionDialog.handleKey(this.backPressListener, this.owner, dialogInterface, keyCode, keyEvent);
    }
}
