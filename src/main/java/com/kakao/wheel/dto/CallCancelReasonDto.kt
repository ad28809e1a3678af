package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 콜 취소 사유 정보
 */
data class CallCancelReasonDto(
    @SerializedName(value = "cancel_reasons")
    val cancelReasons: Map<String, String>
)
