/*
 * Serializable push message that carries one riding meter reading for a call and user, with its
 * fare, distance, time and fare breakdown.
 */
package app.push.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing kind becomes 10 and missing numeric fields become 0; sendType is read
 * from the JSON key send_type.
 */
@Serializable
data class RidingMeterRawMsgDto(
    override val type: String,
    val callId: String,
    val kind: Int = 10,
    @SerialName("send_type")
    val sendType: String?,
    val fare: Int = 0,
    val base: Int = 0,
    val distance: Int = 0,
    val seconds: Int = 0,
    val pureDistanceFare: Int = 0,
    val pureTimeFare: Int = 0,
    val distanceFare: Int = 0,
    val timeFare: Int = 0,
    val userId: String,
) : PushMessageDto
