/*
 * Bundles a call with an optional fare range for a retry sheet.
 */
package app.complete

import app.model3.Call
import app.model3.FareRangeInfo

data class FareRangeCallOptionForRetry(
    val call: Call,
    val fareRangeInfo: FareRangeInfo?
)
