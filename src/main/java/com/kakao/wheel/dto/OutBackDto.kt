package com.kakao.wheel.dto

import com.google.gson.u.c_2

/**
 * fare falls back to 0 only when a Kotlin constructor call omits it.
 */
data class OutBackDto(
        @c_2("title")
        val title: String?,
        @c_2("message")
        val message: String?,
        @c_2("fare")
        val fare: Int = 0
)
