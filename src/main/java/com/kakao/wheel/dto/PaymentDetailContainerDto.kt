/*
 * Bundles one call's payment detail, card and driving data, each possibly null.
 */
package com.kakao.wheel.dto

data class PaymentDetailContainerDto(
    val call: CallDto?,
    val payment: PaymentDetailDto?,
    val card: CardInfoDto?,
    val driving: DrivingDto?,
)
