/*
 * Wraps a single accept flag, read from the c_2 key accept.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class EventPushStateDto(
    @c_2("accept")
    val accept: Boolean
)
