package app.data

import app.wheel.network.WheelApi
import wheel.data.dto.CardInfoDto

class CardDataSource(private val apiService: WheelApi) {

    suspend fun changeCard(idx: String?, useYN: String?): CardInfoDto =
        apiService.changeCard(idx, useYN)

    /**
     * A null guide from the API becomes an empty list, so callers never get null.
     */
    suspend fun getCardGuide(isCard: Boolean): List<String> =
        apiService.getCardGuide(isCard) ?: emptyList()

    suspend fun getList(): List<CardInfoDto> =
        apiService.getCardList()
}
