/*
 * Gson-mapped location record: three nullable address strings and a type label, plus latitude and
 * longitude as non-null doubles.
 */
package com.kakao.wheel.dto.local

import com.google.gson.annotations.SerializedName

data class LocInfosDto(
    @SerializedName("place") val place: String?,
    @SerializedName("jibun") val jibun: String?,
    @SerializedName("road") val road: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
)
