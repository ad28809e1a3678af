/*
 * Serializable record of an unpaid amount and its id; the card name may be null.
 */
package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UnPaidDto(
    val id: String,
    @SerialName("pay_amount")
    val payAmount: Int,
    @SerialName("card_name")
    val cardName: String?,
)
