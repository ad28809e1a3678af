/*
 * Fetches card guide strings on the io dispatcher, returning a Result so any thrown exception
 * becomes a failure instead of escaping.
 */
package app.card

import kotlinx.coroutines.withContext
import scheme.WheelDispatcher
import wheel.api.CardApi

class CardGuideUseCase(
    private val cardRepository: CardApi,
    private val wheelDispatcher: WheelDispatcher,
) {
    suspend operator fun invoke(isScanPage: Boolean): Result<List<String>> = runCatching {
        withContext(wheelDispatcher.io) {
            cardRepository.getCardGuide(isScanPage)
        }
    }
}
