/*
 * Holds one payment record for kotlinx.serialization, mapping snake_case JSON keys to camelCase
 * properties through SerialName.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Under default Json settings every property without a default is required, even nullable ones;
 * only payApproveNo may be absent, and as a var it can be set after decoding. paidAt is read
 * through InstantSerializer.
 */
@Serializable
data class PaymentDetailDto(
    val id: String?,
    val fare: Int,
    @SerialName("adjust_fare") val adjustFare: Int,
    @SerialName("surge_price") val surgePrice: Int,
    val discount: Int,
    val status: String,
    @SerialName("pay_id") val payId: String?,
    @SerialName("receipt_url") val receiptUrl: String?,
    val base: Int,
    @SerialName("commission_supply_price") val commissionSupplyPrice: Int?,
    @SerialName("commission_surtax_price") val commissionSurtaxPrice: Int?,   //부가세 등
    @SerialName("payment_type") val paymentType: String?,
    @SerialName("paid_at") @Serializable(with = InstantSerializer::class) val paidAt: Instant?,

    @SerialName("etc_fee") val etcFee: Int,
    @SerialName("card_name") val cardName: String?,
    @SerialName("pay_approve_no") var payApproveNo: String? = null,
)
