/*
 * Identifies one call within one driving record for removal.
 */
package app.history

data class RemoveCallHistoryParam(
    val drivingId: String,
    val callId: String,
)
