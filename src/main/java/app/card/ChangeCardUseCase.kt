/*
 * Changes a card through CardApi on the io dispatcher, returning the CardInfo or the caught
 * exception as a Result.
 */
package app.card

import app.model3.CardInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CardApi

class ChangeCardUseCase(
    private val cardRepository: CardApi,
    private val wheelDispatcher: WheelDispatcher,
) {

    /**
     * This is not an operator, so it must be called as invoke(params) by name.
     */
    suspend fun invoke(params: Params): kotlin.Result<CardInfo> =
        runCatching {
        withContext(wheelDispatcher.io) {
            cardRepository.changeCard(params.callId, params.cardKey)
        }
    }

    data class Params(
        val callId: String?,
        val cardKey: String
    )
}
