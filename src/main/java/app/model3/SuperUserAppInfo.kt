/*
 * Holds one optional dispatch probability, which stays null when not supplied.
 */
package app.model3

data class SuperUserAppInfo(
    val dispatchingViewToggleDispatchProbability: Float? = null,
)
