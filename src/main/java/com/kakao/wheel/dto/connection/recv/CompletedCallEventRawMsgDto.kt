/*
 * Completed-call push message; kind defaults to 10 only when Kotlin code omits that argument.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class CompletedCallEventRawMsgDto(
    @SerializedName("type") override val type: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("kind") val kind: Int = 10
) : RawPushMessageDto
