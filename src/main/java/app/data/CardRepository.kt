/*
 * Implements CardApi over CardDataSource, converting each CardInfoDto to a CardInfo through
 * ModelMapper. The guide strings pass through unconverted.
 */
package app.data

import app.mapper.ModelMapper
import app.model3.CardInfo
import wheel.api.CardApi

class CardRepository(
    private val cardDataSource: CardDataSource
) : CardApi {

    override suspend fun changeCard(callId: String?, cardId: String?): CardInfo {
        val dto = cardDataSource.changeCard(callId, cardId)
        return ModelMapper.toCardInfo(dto)
    }

    override suspend fun getCardGuide(isCard: Boolean): List<String> =
        cardDataSource.getCardGuide(isCard)

    /**
     * Each element is mapped separately, so an empty list stays empty.
     */
    override suspend fun getList(): List<CardInfo> =
        cardDataSource.getList().map { ModelMapper.toCardInfo(it) }
}
