/*
 * Pairs a history boundary with a location and treats two items as equal, with matching hash
 * codes, when their locations are equal, whatever historyType holds.
 */
package com.kakao.wheel.domain.model

import android.os.Parcelable
import app.model3.HistoryBoundary
import kotlinx.parcelize.Parcelize

@Parcelize
data class HistoryLocationItem(
    val historyType: HistoryBoundary,
    val location: LocationItem
) : Parcelable {
    // 위치만 비교
    fun equals(other: HistoryLocationItem): Boolean {
        return location == other.location
    }

    override fun equals(other: Any?): Boolean {
        return other is HistoryLocationItem && equals(other)
    }

    override fun hashCode(): Int {
        return location.hashCode()
    }
}
