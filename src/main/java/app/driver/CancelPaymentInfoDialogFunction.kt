/*
 * Zero-argument callback that asks the fragment's waiting view model to cancel the payment info
 * dialog.
 */
package app.driver

class CancelPaymentInfoDialogFunction(private val fragment: WaitingFragment) : () -> Unit {
    override fun invoke() {
        fragment.waitingViewModel.cancelPaymentInfoDialog()
    }
}
