/*
 * Holds a trip's optional ids, start and end instants, and integer distance.
 */
package app.model3

import java.io.Serializable
import java.time.Instant

data class Driving(
    val id: String?,
    val callId: String?,
    val startAt: Instant?,
    val endAt: Instant?,
    val distance : Int,

) : Serializable {
}
