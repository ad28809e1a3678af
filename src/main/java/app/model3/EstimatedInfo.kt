/*
 * Immutable estimate of distance, time and fare, with a minimum and maximum fare range, printed
 * field by field.
 */
package app.model3

data class EstimatedInfo(
    val distance: Int,
    val time: Int,
    val fare: Int,
    val minFare: Int,
    val maxFare: Int,
) {
    override fun toString(): String {
        return "EstimatedInfo(distance=$distance, time=$time, fare=$fare, minFare=$minFare, maxFare=$maxFare)"
    }
}
