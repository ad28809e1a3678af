/*
 * Pairs an Int distance with a minFare to maxFare range.
 */
package app.model3

data class WayPointFare(
    val distance: Int,
    val minFare: Int,
    val maxFare: Int,
)
