/*
 * Pairs a fare amount with its discount rate, both plain integers.
 */
package app.model3

data class ViewFare (
    val discountRate: Int,
    val fare: Int,
){
    override fun toString(): String {
        return "ViewFare(discountRate=$discountRate, fare=$fare)"
    }

}
