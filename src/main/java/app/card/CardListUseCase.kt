/*
 * Loads the list of CardInfo on the io dispatcher, wrapped in a Result.
 */
package app.card

import app.model3.CardInfo
import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CardApi

class CardListUseCase(
    private val cardRepository: CardApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    /**
     * Errors from getList arrive as Result.failure, not as exceptions.
     */
    suspend operator fun invoke(): Result<List<CardInfo>> = runCatching {
        withContext(wheelDispatcher.io) {
            cardRepository.getList()
        }
    }
}
