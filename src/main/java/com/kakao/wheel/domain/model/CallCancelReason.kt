/*
 * Pairs a cancel-reason key with its display text; toString returns only the text.
 */
package com.kakao.wheel.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CallCancelReason(
    var key: String,
    var reason: String
) : Parcelable {
    override fun toString(): String {
        return reason
    }
}
