/*
 * Pairs a latitude and a longitude as two non-null doubles.
 */
package app.model3

data class CallUserAppParameter(
    val lat: Double,
    val lng: Double,
)
