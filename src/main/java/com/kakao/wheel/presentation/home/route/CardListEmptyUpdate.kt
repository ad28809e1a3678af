/*
 * Ignores the throwable, resets the card state to an empty list that is not paused and not
 * connected to pay, and returns false.
 */
package com.kakao.wheel.presentation.home.route

import app.booking.CardWrapper
import kotlinx.coroutines.flow.update

internal class CardListEmptyUpdate(private val viewModel: HomeViewModel) {

    suspend operator fun invoke(e: Throwable): Boolean {
        viewModel.uiState.update {
            it.copy(
                cardWrapper = CardWrapper(false, emptyList(), false)
            )
        }
        return false
    }
}
