/*
 * Approach push message read by Gson; type fulfils RawPushMessageDto, and send_type is nullable,
 * so it may be missing.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class ApproachEventRawMsgDto(
    @SerializedName("type") override val type: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("kind") val kind: Int = 10,
    @SerializedName("send_type") val sendType: String?
) : RawPushMessageDto
