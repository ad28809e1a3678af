package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

/**
 * 콜을 내부에 가진 모델.
 */
data class CallContainerDto(
    @SerializedName("call")
    val call: CallDto
)
