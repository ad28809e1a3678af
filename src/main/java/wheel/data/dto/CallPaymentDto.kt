package wheel.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 결제 결과
 */
@Serializable
data class CallPaymentDto(
		/** 결제 식별자 */
		val id: String,
		/** 예상 요금 */
		val fare: Int,
		/** 확정 요금 */
		@SerialName("adjust_fare") val adjustFare: Int,
		/** 할인 금액 */
		val discount: Int,
		/** 결제 상태 */
		val status: String?,
		/** 결제 식별자 */
		@SerialName("pay_id") val payId: String?,
		/** 결제 수단 */
		val card: CardInfoDto?,
		/** 사용된 쿠폰 */
		val coupon: CouponDto?,
		/** 영수증 URL */
		@SerialName("receipt_url") val receiptUrl: String?,
)
