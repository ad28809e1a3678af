/*
 * Callback that passes the chosen card straight on to the fragment's waiting view model.
 */
package app.driver

import app.model3.CardInfo

class ChangeCardFunction(private val fragment: WaitingFragment) : (CardInfo) -> Unit {
    override fun invoke(cardInfo: CardInfo) {
        fragment.waitingViewModel.changeCard(cardInfo)
    }
}
