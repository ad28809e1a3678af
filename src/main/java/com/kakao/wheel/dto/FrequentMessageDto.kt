/*
 * Holds the text of one frequent message with its Long id.
 */
package com.kakao.wheel.dto

data class FrequentMessageDto(
    val id: Long,
    val message: String
)
