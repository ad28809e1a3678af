/*
 * Serializable card record decoded from JSON keys, whose equality and hashing use only the card
 * key, so name, status and number changes never affect set or map lookups.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardInfoDto(
    @SerialName("autopay_card_key") val cardKey: String?,
    @SerialName("name") val cardName: String,
    @SerialName("is_business_card") val isBusinessCard: Boolean = false,
    @SerialName("status") val status: String? = null,
    @SerialName("card_num") val cardNum: String? = null
) {
    // Cards are identified by their key alone.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is CardInfoDto && cardKey == other.cardKey
    }

    /**
     * A null key hashes to 0, and two cards with null keys compare equal, consistent with equals.
     */
    override fun hashCode(): Int = cardKey?.hashCode() ?: 0
}
