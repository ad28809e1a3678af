/*
 * Ongoing-call push message holding only type, call ID and kind, which defaults to 10.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class OnGoingCallEventRawMsgDto(
    @SerializedName("type") override val type: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("kind") val kind: Int = 10
) : RawPushMessageDto
