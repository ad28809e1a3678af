/*
 * Forwards card requests to WheelApi and returns its DTOs unchanged.
 */
package app.data

import app.wheel.network.WheelApi
import wheel.data.dto.CardInfoDto

class CardDataSource(private val apiService: WheelApi) {

    suspend fun changeCard(callId: String?, cardId: String?): CardInfoDto =
        apiService.changeCard(callId, cardId)

    /**
     * A null guide response becomes an empty list, so callers never receive null.
     */
    suspend fun getCardGuide(isCard: Boolean): List<String> =
        apiService.getCardGuide(isCard) ?: emptyList()

    suspend fun getList(): List<CardInfoDto> =
        apiService.getCardList()
}
