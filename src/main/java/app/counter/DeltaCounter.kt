/*
 * Holds a mutable integer count that += adds a signed delta to.
 */
package app.counter

data class DeltaCounter(
    var count: Int = 0
) {
    operator fun plusAssign(delta: Int) {
        count += delta
    }
}
