/*
 * Holds a single fare amount as a serializable value that compares and hashes by that amount
 * alone.
 */
package app.model3

import java.io.Serializable

data class RetryFare(
    val currentFare: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RetryFare) {
            return false
        }

        return this.currentFare == other.currentFare
    }

    override fun hashCode(): Int {
        // An Int hashes to its own value, so a fare of 5000 hashes to 5000.
        return this.currentFare.hashCode()
    }
}
