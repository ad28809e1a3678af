/*
 * Describes a payment card and keeps two shared sentinel cards: one keyed "offline" with status
 * OK, and one keyed "non_selected" with status EXPIRED. Equality and hashing use only cardKey, so
 * cards that share a key match in sets and maps whatever their other fields hold.
 */
package app.model3

import java.io.Serializable

/**
 * 결제 카드정보
 */
data class CardInfo(
    val cardKey: String?,
    val cardName: String,
    val isBusinessCard: Boolean = false,
    val status: CardStatus? = null,
    val cardNum: String? = null
) : Serializable {

    enum class CardStatus {
        OK,
        HOLD,
        EXPIRED,
        DEL
    }

    companion object {
        private val offlineCardInfo = CardInfo(
            "offline",
            "기사님께 현금 지급",
            false,
            CardStatus.OK,
            "offline"
        )

        private val nonSelectedCardInfo = CardInfo(
            "non_selected",
            "",
            false,
            CardStatus.EXPIRED,
            "non_selected"
        )

        val nonSelectedPaymentCardInfo: CardInfo
            get() = nonSelectedCardInfo
        val offlinePaymentCardInfo: CardInfo
            get() = offlineCardInfo
    }

    // Two cards are the same card when their keys match.
    override fun equals(other: Any?): Boolean {
        return if (other is CardInfo) {
            this.cardKey == other.cardKey
        } else {
            // A value that is not a CardInfo cannot be this object, so the identity check
            // inherited from Any returns false here.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // A null cardKey hashes to 0. This agrees with equals, which treats two null-key cards as
        // equal.
        return cardKey.hashCode()
    }
}
