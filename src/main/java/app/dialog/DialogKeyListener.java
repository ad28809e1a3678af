/*
 * Android key listener for a SelectionDialog2 that keeps the dialog and its optional back-press
 * listener and passes every key event to SelectionDialog2.handleKey, whose result decides whether
 * the key is consumed.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final SelectionDialog2 dialog;
    private final SelectionDialog2.BackPressListener backPressListener;

    public DialogKeyListener(SelectionDialog2.BackPressListener backPressListener, SelectionDialog2 dialog) {
        this.backPressListener = backPressListener;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return SelectionDialog2.handleKey(backPressListener, dialog, dialogInterface, keyCode, event);
    }
}
