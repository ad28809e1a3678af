/*
 * Holds one driving record tied to a call, with optional start and end times and a distance, read
 * from JSON through Gson.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

data class DrivingDto(val id: String?,
                      @SerializedName("call_id") val callId: String?,
                      @SerializedName("start_at") val startAt: ZonedDateTime?,
                      @SerializedName("end_at") val endAt: ZonedDateTime?,
                      @SerializedName("distance") val distance: Int)
