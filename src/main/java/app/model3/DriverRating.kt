/*
 * Pairs an integer score with a block flag as one Serializable value.
 */
package app.model3

import java.io.Serializable

data class DriverRating(
    val score: Int,
    val block: Boolean
) : Serializable
