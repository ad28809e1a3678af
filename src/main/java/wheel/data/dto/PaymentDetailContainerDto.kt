/*
 * Groups call, payment, card and driving objects from one serialized payload, where each one may
 * be null.
 */
package wheel.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PaymentDetailContainerDto(
    val call: CallDto?,
    val payment: PaymentDetailDto?,
    val card: CardInfoDto?,
    val driving: DrivingDto?
)
