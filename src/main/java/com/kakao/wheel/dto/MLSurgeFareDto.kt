/*
 * Holds one nullable integer surge fare, used for each recommendation slot.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class MLSurgeFareDto(
    @c_2("surge_fare")
    val surgeFare: Int?
)
