/*
 * Singleton zero-argument callback whose invocation does nothing, for places that require an
 * action.
 */
package app.driver

object EmptyActionFunction : () -> Unit {
    override fun invoke() {
    }
}
