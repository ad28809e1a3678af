/*
 * Bundles a payment's call, detail, card and driving records; each may be null.
 */
package app.model3

data class PaymentDetailContainer(
    val call: Call?,
    val payment: PaymentDetail?,
    val card: CardInfo?,
    val driving: Driving?,
)
