/*
 * Serializable push payload with required title and message; uri and userId default to null when
 * missing from input.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In polymorphic encoding, the serial name below is the discriminator value, not the Kotlin class
 * name.
 */
@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.recv.RawLandingPushMessageDto")
data class RawLandingPushMessageDto(
    override val type: String,
    val title: String,
    val message: String,
    val uri: String? = null,
    val userId: String? = null
) : PushMessageDto
