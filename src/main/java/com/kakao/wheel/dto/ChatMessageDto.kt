package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

import org.threeten.bp.ZonedDateTime

/**
 * 채팅 메세지
 */
data class ChatMessageDto(
    /**
     * id
     */
    @SerializedName("id")
    var id: String?,
    /**
     * 보낸 사람의 타입 ("User"/"Driver")
     */
    @SerializedName("sender_type")
    var senderType: String,
    /**
     * 통화 id
     */
    @SerializedName("call_id")
    var callId: String?,
    /**
     * 보낸 사람 id
     */
    @SerializedName("sender_id")
    var senderId: String?,
    /**
     * 메세지 내용
     */
    @SerializedName("content")
    var content: String?,
    /**
     * 생성 날자
     */
    @SerializedName("created_at")
    var createdAt: ZonedDateTime
) {

    /**
     * senderType is expected to hold one of these exact strings. Matching is case-sensitive, so
     * "user" equals neither.
     */
    companion object {
        /**
         * 보낸 사람이 사용자
         */
        const val SENDER_TYPE_USER: String = "User"

        /**
         * 보낸 사람이 기사
         */
        const val SENDER_TYPE_DRIVER: String = "Driver"
    }
}
