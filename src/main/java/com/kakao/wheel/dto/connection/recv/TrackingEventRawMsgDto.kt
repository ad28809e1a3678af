/*
 * Carries one tracked position for a call as latitude and longitude, together with the message
 * type, kind and send type.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class TrackingEventRawMsgDto(
    @SerializedName("type")
    override val type: String,
    @SerializedName("callId")
    val callId: String,
    @SerializedName("kind")
    val kind: Int = 10,
    @SerializedName("send_type")
    val sendType: String?,
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
) : RawPushMessageDto
