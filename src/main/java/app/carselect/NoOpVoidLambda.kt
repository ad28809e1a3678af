/*
 * A one-argument function that ignores its input and always returns null.
 */
package app.carselect

internal object NoOpVoidLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
