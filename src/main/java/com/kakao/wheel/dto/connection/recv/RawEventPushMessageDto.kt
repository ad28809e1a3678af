/*
 * Carries a push message's type, title and text, plus an optional uri and userId, each bound by
 * Gson to the same-named JSON key.
 */
package com.kakao.wheel.dto.connection.recv

import com.google.gson.annotations.SerializedName

data class RawEventPushMessageDto(
    @SerializedName("type")
    override val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("uri")
    val uri: String? = null,
    @SerializedName("userId")
    val userId: String? = null
) : RawPushMessageDto
