/*
 * Holds a push payload with required title and message; uri and userId default to null.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic serialization, this serial name, not the class name, identifies the type.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.recv.RawEventPushMessageDto")
data class RawEventPushMessageDto(
    override val type: String,
    val title: String,
    val message: String,
    val uri: String? = null,
    val userId: String? = null
) : PushMessageDto
