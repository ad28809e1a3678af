/*
 * Holds one payment attempt as decoded by kotlinx.serialization: snake_case JSON keys map onto
 * camelCase properties, and the optional transaction time is parsed into an Instant by
 * InstantSerializer.
 */
package wheel.data.dto

import app.time.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.PaymentHistoryDto")
data class PaymentHistoryDto(
    val id: Int,
    @SerialName("request_amount") val requestAmount: Int,
    val status: String,
    @SerialName("transacted_at") @Serializable(with = InstantSerializer::class) val transactedAt: Instant?,
    @SerialName("card_name") val cardName: String,
) {
    /**
     * These constants are the exact status strings the status property may carry, so status checks
     * should compare against them rather than retyping the text.
     */
    companion object {
        const val CANCELLED = "취소성공"
        const val COMPLETED = "결제성공"
        const val FAILED = "결제실패"
        const val CANCEL_FAILED = "취소실패"
    }
}
