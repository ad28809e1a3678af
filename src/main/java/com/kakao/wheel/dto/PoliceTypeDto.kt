/*
 * One type and value string pair, each bound to its same-named key.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class PoliceTypeDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
