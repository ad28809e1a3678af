/*
 * Dispatch push message read by Gson; time and distance stay strings as received, while pushCount
 * defaults to 0 and kind to 10.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class DispatchingRawMsgDto(
    @SerializedName("type") @JvmField val type: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("kind") val kind: Int = 10,
    @SerializedName("pushCount") val pushCount: Int = 0,
    @SerializedName("time") val time: String,
    @SerializedName("distance") val distance: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("message") val message: String
) : RawPushMessageDto {
    override fun getType(): String = type
}
