/*
 * Holds agreement text lines and a version, defaulting to empty and 0.
 */
package com.kakao.wheel.dto

import com.google.gson.u.c_2

data class PayAgreementDto(
    @c_2("contents")
    val contents: List<String> = listOf(),
    @c_2("version")
    val version: Int = 0
)
