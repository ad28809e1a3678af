package app.coroutines

import java.io.Serializable

/**
 * Represents a triad of values.
 *
 * Two triples are equal if all three components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 * @param C type of the third value.
 * @property first First value.
 * @property second Second value.
 * @property third Third value.
 */
data class Triple<out A, out B, out C>(
        val first: A,
        val second: B,
        val third: C) : Serializable {

    /**
     * Triple(1, 2, 3) prints as (1, 2, 3). Equality and hashCode are still generated from all
     * three components.
     */
    override fun toString(): String = "($first, $second, $third)"
}
