/*
 * Groups three nullable Instant timestamps for start, end and announcement; no ordering between
 * them is checked.
 */
package app.model3

import java.time.Instant

data class PromotionDate(
    val startDate: Instant?,
    val endDate: Instant?,
    val announcementDate: Instant?
)
