/*
 * Holds a payment card; a cardKey of exactly "offline" marks it as an offline card.
 */
package app.booking

data class Card(
    val cardKey: String?,
    val cardName: String,
    val isBusinessCard: Boolean = false,
    val status: CardStatus? = null,
    val cardNum: String? = null
) {
    enum class CardStatus {
        OK,
        HOLD,
        EXPIRED,
        DEL;
    }

    /**
     * A null cardKey makes this false.
     */
    fun isOfflineCard(): Boolean = cardKey == "offline"
}
