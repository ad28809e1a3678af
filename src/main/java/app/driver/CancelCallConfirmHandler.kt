/*
 * Dialog callback that ignores the dialog it receives and cancels the call through the fragment's
 * waiting view model.
 */
package app.driver

import android.content.DialogInterface

class CancelCallConfirmHandler(private val fragment: WaitingFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.waitingViewModel.cancelCall()
    }
}
