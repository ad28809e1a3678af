/*
 * Event popup record holding its URL, an optional preventDate Instant and a no-show-again flag,
 * printed field by field.
 */
package app.model3

import java.time.Instant

data class EventPopupInfo(
    val eventUrl: String,
    val preventDate: Instant?,
    val isNoShowAgain: Boolean,
) {
    override fun toString(): String {
        return "EventPopupInfo(eventUrl=$eventUrl, preventDate=$preventDate, isNoShowAgain=$isNoShowAgain)"
    }
}
