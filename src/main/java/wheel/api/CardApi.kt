/*
 * Lists cards, fetches guide text depending on whether a card exists, and changes a call's card.
 */
package wheel.api

import app.model3.CardInfo

interface CardApi {

    suspend fun changeCard(callId: String?, cardId: String?): CardInfo

    suspend fun getCardGuide(hasCard: Boolean): List<String>

    suspend fun getList(): List<CardInfo>
}
