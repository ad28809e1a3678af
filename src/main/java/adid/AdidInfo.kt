/*
 * Holds an advertising ID, which may be null, with its ad-tracking-limit flag.
 */
package adid

data class AdidInfo(
    val adid: String?,
    val limitAdTrackingEnabled: Boolean,
)
