/*
 * Response read through Gson, listing police types and whether the emergency service is on.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class PoliceResponseDto(
    @SerializedName("types")
    val types: List<PoliceTypeDto>,
    @SerializedName("emergency_service_on")
    val emergencyServiceOn: Boolean
)
