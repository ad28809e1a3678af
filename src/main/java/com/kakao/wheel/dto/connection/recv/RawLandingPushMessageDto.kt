/*
 * Holds the same fields as the event message, with JSON keys taken from property names.
 */
package com.kakao.wheel.dto.connection.recv

data class RawLandingPushMessageDto(
    override val type: String,
    val title: String,
    val message: String,
    val uri: String? = null,
    val userId: String? = null
) : RawPushMessageDto
