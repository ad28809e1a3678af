/*
 * Serializable value holding a display name, a fare and the afterDispatched flag.
 */
package app.model3

import java.io.Serializable

data class WayPoint(
    val displayName: String,
    val fare: Int,
    val afterDispatched: Boolean
): Serializable
