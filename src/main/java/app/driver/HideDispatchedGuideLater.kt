package app.driver

import android.view.View

// Hides the dispatched guide five seconds after it is shown
class HideDispatchedGuideLater(private val view: View, private val fragment: WaitingFragment) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // The view model is looked up when the runnable fires, not when posted.
        view.postDelayed(Runnable {
            fragment.waitingViewModel.hideDispatchedGuide()
        }, 5000L)
    }
}
