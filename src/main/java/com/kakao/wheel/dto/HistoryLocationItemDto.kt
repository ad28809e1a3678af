/*
 * Location history entry whose selection time defaults to the moment of construction.
 */
package com.kakao.wheel.dto

import org.threeten.bp.Instant

data class HistoryLocationItemDto(
    val location: LocationItemDto,
    val historySource: String,
    val selectedAt: Instant = Instant.now()
)
