package com.kakao.wheel.presentation.common.args

import android.os.Parcelable
import com.kakao.wheel.domain.model.CallArgLocationItem
import kotlinx.parcelize.Parcelize

/**
 * What HomeRouteActivity opens with: whether to animate the entry, and the origin and destination
 * already chosen (null when none).
 */
@Parcelize
data class HomeRouteArgs(
    val withAnimation: Boolean,
    val start: CallArgLocationItem?,
    val end: CallArgLocationItem?,
) : Parcelable
