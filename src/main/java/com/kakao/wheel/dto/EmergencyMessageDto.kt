/*
 * Wraps a single emergency message string read from JSON.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class EmergencyMessageDto(
        @SerializedName("message") val message: String
)
