/*
 * Holds a push payload naming a call; kind takes 10 when the input omits it.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.kakao.wheel.data.dto.connection.recv.OnGoingCallEventRawMsgDto")
data class OnGoingCallEventRawMsgDto(
    override val type: String,
    val callId: String,
    val kind: Int = 10
) : PushMessageDto
