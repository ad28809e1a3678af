/*
 * Pairs an Exception with a type so it can pass as a RawPushMessageDto.
 */
package com.kakao.wheel.dto.connection.recv

data class ExceptionRawMsgDto (
    override val type: String,
    val exception: Exception
) : RawPushMessageDto
