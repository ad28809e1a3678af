/*
 * Chat push message read by Gson, carrying the call ID, a nullable send type and the chat text in
 * content.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class ChatEventRawMsgDto(
    @SerializedName("type") override val type: String,
    @SerializedName("callId") val callId: String,
    @SerializedName("kind") val kind: Int = 10,
    @SerializedName("send_type") val sendType: String?,
    @SerializedName("content") val content: String
) : RawPushMessageDto
