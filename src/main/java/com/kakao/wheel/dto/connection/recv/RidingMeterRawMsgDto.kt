/*
 * Carries one meter update for a call: the fare, its base, distance and time parts, distance,
 * elapsed seconds and the user, each bound by Gson to a JSON key of the same name.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class RidingMeterRawMsgDto(
    @SerializedName("type")
    override val type: String,
    @SerializedName("callId")
    val callId: String,
    @SerializedName("kind")
    val kind: Int = 10,
    @SerializedName("send_type")
    val sendType: String?,
    @SerializedName("fare")
    val fare: Int = 0,
    @SerializedName("base")
    val base: Int = 0,
    @SerializedName("distance")
    val distance: Int = 0,
    @SerializedName("seconds")
    val seconds: Int = 0,
    @SerializedName("pureDistanceFare")
    val pureDistanceFare: Int = 0,
    @SerializedName("pureTimeFare")
    val pureTimeFare: Int = 0,
    @SerializedName("distanceFare")
    val distanceFare: Int = 0,
    @SerializedName("timeFare")
    val timeFare: Int = 0,
    @SerializedName("userId")
    val userId: String
) : RawPushMessageDto
