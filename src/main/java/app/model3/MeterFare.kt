/*
 * Holds a fare and a baseFare as non-null Ints; no relation between the two is enforced here.
 */
package app.model3

data class MeterFare(
  val fare: Int,
  val baseFare: Int,
)
