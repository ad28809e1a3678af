package app.coroutines

import java.io.Serializable

/**
 * Prints as (1, a) instead of the generated Pair(first=1, second=a) form.
 */
data class Pair<out A, out B>(
        val first: A,
        val second: B) : Serializable {
    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"
}
