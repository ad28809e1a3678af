/*
 * Carries a call's rating score, block flag and optional text and categories.
 */
package com.kakao.wheel.dto

data class SendDriverRatingDto(
    val callId: String,
    val score: Int,
    val content: String?,
    val needBlock: Boolean,
    val categories: String?
)
