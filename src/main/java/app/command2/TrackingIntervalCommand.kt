/*
 * Data holder pairing a driver, call and mode with SEND and TRACKING_INTERVAL defaults.
 */
package app.command2

data class TrackingIntervalCommand(
        val type: String = "SEND",
        val driverId: String,
        val callId: String,
        val mode: String,
        val sendType: String = "TRACKING_INTERVAL",
) : CallViewModel
