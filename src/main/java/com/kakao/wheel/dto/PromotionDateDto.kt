/*
 * Three nullable promotion dates (start, end and announcement) as threetenbp LocalDate values;
 * callers must handle any of them being null.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDate

data class PromotionDateDto(
    @SerializedName("start_date")
    val startDate: LocalDate?,
    @SerializedName("end_date")
    val endDate: LocalDate?,
    @SerializedName("announcement_date")
    val announcementDate: LocalDate?
)
