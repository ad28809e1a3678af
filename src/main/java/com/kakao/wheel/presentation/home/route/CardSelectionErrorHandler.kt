/*
 * Pay-connection codes clear the selected card, the paused-pay code stays silent, and any other
 * code, null included, shows the card list failure dialog; every path returns true.
 */
package com.kakao.wheel.presentation.home.route

import core.base.error.ApiException
import core.base.error.ServerError
import app.resources.StringResourceIds

internal class CardSelectionErrorHandler(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: ApiException): Boolean {
        val code = e.serverError?.code
        if (code != ServerError.NOT_CONNECTED_PAY && code != ServerError.UNREGISTERED_PAY_USER) {
            if (code != ServerError.PAY_PAUSED_USER) {
                viewModel.sendAction(
                    RouteEvent.ShowDialog(
                        viewModel.getString(StringResourceIds.card_get_list_fail)
                    )
                )
            }
            return true
        }
        val selectedCard = viewModel.uiState.value.selectedCard
        // An offline selection is kept; only other cards are cleared.
        if (selectedCard != null && selectedCard.isOfflineCard()) {
            return true
        }
        viewModel.setSelectedCard(null)
        return true
    }
}
