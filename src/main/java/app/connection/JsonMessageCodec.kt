/*
 * Turns incoming socket frames into push message DTOs and outgoing commands into UTF-8 JSON.
 * deserialize first reads the routing fields with org.json. It rejects frames that lack a type,
 * are addressed to another user, or do not fit the stored call. Only then does it decode the full
 * text with kotlinx.serialization into the DTO chosen by type. Rejections come back as
 * ExceptionRawMsgDto values rather than thrown errors, so callers must check the returned type.
 * serialize encodes only the three command kinds it matches.
 */
package app.connection

import app.command.CommandDto
import app.command.ConnectCommand
import app.command.SendCommandDto
import app.command.TrackingIntervalCommandDto
import app.model3.Owner
import app.push.dto.ApproachSendMessage
import app.push.dto.AutoRetryMessage
import app.push.dto.ChatEventRawMsgDto
import app.push.dto.CompletedCallEventRawMsgDto
import app.push.dto.ExceptionRawMsgDto
import app.push.dto.NearDestinationRawMsgDto
import app.push.dto.OnGoingCallEventRawMsgDto
import app.push.dto.PushMessageDto
import app.push.dto.RidingMeterRawMsgDto
import app.push.dto.TrackingEventRawMsgDto
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import timber.log.Timber
import kotlinx.serialization.json.Json
import wheel.api.CallStateStore
import wheel.api.LocalUserStore

class JsonMessageCodec(
    private val json: Json,
    private val localUserRepository: LocalUserStore,
    private val onGoingCallRepository: CallStateStore,
) : MessageCodec {
    companion object { var test = 1 }

    override suspend fun deserialize(bytes: okio.ByteString): PushMessageDto {
        // The same UTF-8 text is logged, parsed by org.json for routing, and then decoded again by
        // the Json instance.
        val jsonText = bytes.utf8()

        Timber.d("json: %s", jsonText)

        // Text that is not a JSON object makes this constructor throw a JSONException, which
        // leaves deserialize as an exception rather than as an ExceptionRawMsgDto.
        val jsonObject = org.json.JSONObject(jsonText)

        if (!jsonObject.has("type")) {
            return ExceptionRawMsgDto(
                type = "exception",
                exception = IllegalArgumentException("type not found")
            )
        }

        val type = jsonObject.getString("type")

        Timber.d("msg type: %s", type)

        val mine: Owner = localUserRepository.getOwner()

        // A frame without userId passes this check; one whose userId differs from the stored
        // owner's id is rejected before the call check runs.
        if (jsonObject.has("userId") && jsonObject.getString("userId") != null && jsonObject.getString("userId") != mine.id) {
            return ExceptionRawMsgDto(
                type = "exception",
                exception = IllegalArgumentException("userId not match. expected: ${mine.id} / received: ${jsonObject.getString("userId")}")
            )
        }

        // An empty stored call id rejects every frame, even one with no callId. A frame that omits
        // callId is accepted whenever a call id is stored.
        val callId = onGoingCallRepository.getCallId()

        // callId 없거나 일치하지 않으면 exception 처리
        if (callId.isEmpty() || jsonObject.has("callId") && jsonObject.getString("callId") != null && jsonObject.getString("callId") != callId) {
            return ExceptionRawMsgDto(
                type = "exception",
                exception = IllegalArgumentException("callId not match. expected: ${callId} / received: ${jsonObject.optString("callId")} ")
            )
        }

        // Several types share a DTO: ARRIVAL, DRIVE and DISPATCH decode as
        // OnGoingCallEventRawMsgDto, and DRIVE_COMPLETE, DISPATCH_STOP and DISPATCH_FAIL decode as
        // CompletedCallEventRawMsgDto. An unknown type becomes an exception message.
        return when (type) {
            "ARRIVAL" ->
                json.decodeFromString(OnGoingCallEventRawMsgDto.serializer(), jsonText)
            "NEARBY_DESTINATION" ->
                json.decodeFromString(NearDestinationRawMsgDto.serializer(), jsonText)
            "DRIVE_COMPLETE" ->
                json.decodeFromString(CompletedCallEventRawMsgDto.serializer(), jsonText)
            "DRIVE" ->
                json.decodeFromString(OnGoingCallEventRawMsgDto.serializer(), jsonText)
            "SEND" -> {
                if (!jsonObject.has("send_type")) {
                    // This return leaves deserialize itself, not just the when branch.
                    return ExceptionRawMsgDto(
                        type = "exception",
                        exception = IllegalArgumentException("send_type not found")
                    )
                }
                val sendType = jsonObject.getString("send_type")
                // The inner when gives the value of the SEND branch: TRACKING and APPROACH get
                // their own decoders, and any other send_type becomes an exception message.
                when (sendType) {
                    "TRACKING" ->
                        json.decodeFromString(TrackingEventRawMsgDto.serializer(), jsonText)
                    "APPROACH" ->
                        json.decodeFromString(ApproachSendMessage.serializer(), jsonText)
                    else ->
                        ExceptionRawMsgDto(
                            "exception",
                            IllegalArgumentException("unsupported send_type : $sendType")
                        )
                }
            }
            "AUTO_RETRY" ->
                json.decodeFromString(AutoRetryMessage.serializer(), jsonText)
            "FARE" ->
                json.decodeFromString(RidingMeterRawMsgDto.serializer(), jsonText)
            "DISPATCH_STOP", "DISPATCH_FAIL" ->
                json.decodeFromString(CompletedCallEventRawMsgDto.serializer(), jsonText)
            "DISPATCH" ->
                json.decodeFromString(OnGoingCallEventRawMsgDto.serializer(), jsonText)
            "MESSAGE" ->
                json.decodeFromString(ChatEventRawMsgDto.serializer(), jsonText)
            else ->
                ExceptionRawMsgDto(
                    type = "exception",
                    exception = IllegalArgumentException("unsupported type: $type")
                )
        }
    }

    /**
     * A CommandDto other than these three has no serializer here and is refused.
     */
    override fun serialize(message: CommandDto): ByteString =
        when (message) {
            is ConnectCommand ->
                json.encodeToString(ConnectCommand.Companion.serializer(), message).encodeUtf8()
            is SendCommandDto ->
                json.encodeToString(SendCommandDto.serializer(), message).encodeUtf8()
            is TrackingIntervalCommandDto ->
                json.encodeToString(TrackingIntervalCommandDto.serializer(), message).encodeUtf8()
            else -> throw IllegalArgumentException("unsupported command: $message")
        }
}
