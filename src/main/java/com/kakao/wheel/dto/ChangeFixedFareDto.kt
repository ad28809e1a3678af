/*
 * Carries retry settings read from camelCase JSON keys. It defaults to 3 attempts and an interval
 * value of 18.
 */
package com.kakao.wheel.dto

import com.google.gson.annotations.SerializedName

data class ChangeFixedFareDto(

        /**
         * 최대 요청 횟수
         */
        @SerializedName("retryCount")
        var retryCount: Int = 3,

        /**
         * 요청 주기
         */
        @SerializedName("timeInterval")
        var timeInterval: Int = 18
)
