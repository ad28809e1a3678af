/*
 * Carries an estimated distance, time and fare along with its lower and upper fare bounds.
 */
package app.model3

import java.io.Serializable

data class EstimateRoute (
    val distance: Int,
    val time: Int,
    val id : String?,
    val fare : Int,
    val minFare: Int,
    val maxFare: Int

): Serializable
