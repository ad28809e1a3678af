/*
 * Carries a metered fare and its base fare, both non-null integers.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class MeterFareDto(
        @c_2("fare")
        val fare: Int,
        @c_2("base")
        val baseFare: Int
)
