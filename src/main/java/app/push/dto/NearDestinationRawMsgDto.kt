/*
 * Holds a push payload whose call, user and content fields may all be null; only type is required.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.recv.NearDestinationRawMsgDto")
data class NearDestinationRawMsgDto(
    val callId: String?,
    val userId: String?,
    override val type: String,
    val content: String?
) : PushMessageDto
