/*
 * Turns incoming push DTOs into typed app messages, using the remote call API and a local
 * call-state store to decide whether an event still concerns the current ongoing call.
 * handlePushMessage picks a handler by the DTO's runtime type. Plain mappers only copy fields,
 * while call-related handlers fetch the ongoing call, compare its id and status with stored state,
 * and return null to drop the event. Several handlers also write to the store (call id, last chat
 * text, new-message flag, pending auto-retry id), so the call id saved by one event decides
 * whether later ongoing-call and DRIVE_COMPLETE events are accepted.
 */
package app.mapper

import app.message.CallContentMessage
import app.message.CallDetailCallMessage
import app.message.CallDetailMessage
import app.message.CallObjectMessage
import app.message.ContentCallMessage
import app.message.DefaultSendMessage
import app.message.FareMessage
import app.message.LocationSendMessage
import app.message.NotificationMessage
import app.message.PlainMessage
import app.message.PushMessage
import app.message.TypedMessage
import app.model3.Call
import app.model3.CallDetail
import app.push.dto.AddedCallInListPushMessageDto
import app.push.dto.ApproachSendMessage
import app.push.dto.AutoRetryMessage
import app.push.dto.ChatEventRawMsgDto
import app.push.dto.CompletedCallEventRawMsgDto
import app.push.dto.NearDestinationRawMsgDto
import app.push.dto.OnGoingCallEventRawMsgDto
import app.push.dto.PushMessageDto
import app.push.dto.RawEventPushMessageDto
import app.push.dto.RawLandingPushMessageDto
import app.push.dto.RidingMeterRawMsgDto
import app.push.dto.TrackingEventRawMsgDto
import wheel.api.CallApi
import wheel.api.CallStateStore

class CallPushHandler(
    private val callRepository: CallApi,
    private val onGoingCallRepository: CallStateStore
) : PushMessageHandler {

    /**
     * The first matching branch wins, so a DTO that is a subtype of two listed types goes to the
     * earlier one. Any unlisted DTO type yields null.
     */
    override suspend fun handlePushMessage(message: PushMessageDto): TypedMessage? =
        when (message) {
            is AddedCallInListPushMessageDto -> mapTypeOnlyMessage(message)
            is AutoRetryMessage              -> mapOnGoingCallMessage(message)
            is NearDestinationRawMsgDto      -> mapCallTextMessage(message)
            is OnGoingCallEventRawMsgDto     -> handleCallDetailMessage(message)
            is CompletedCallEventRawMsgDto   -> handleDriveComplete(message)
            is ChatEventRawMsgDto            -> handleLastMessage(message)
            is ApproachSendMessage           -> mapCheckedCallMessage(message)
            is TrackingEventRawMsgDto        -> mapTrackingMessage(message)
            is RidingMeterRawMsgDto          -> mappingFareModel(message)
            is RawEventPushMessageDto        -> mapNotificationMessage(message)
            is RawLandingPushMessageDto         -> mapUriNotificationMessage(message)
            else -> null
        }

    private fun mapTypeOnlyMessage(dto: AddedCallInListPushMessageDto): TypedMessage {
        return PlainMessage(
            dto.type
        )
    }

    /**
     * An approach event is dropped unless an ongoing call exists in one of the active statuses.
     */
    private suspend fun mapCheckedCallMessage(dto: ApproachSendMessage): DefaultSendMessage? {
        if (!isActiveOnGoingCall()) return null
        return DefaultSendMessage(dto.type, dto.callId, ModelMapper.toCallKind(dto.kind), dto.sendType)
    }

    /**
     * The retry is accepted only while the fetched ongoing call is still DISPATCHING. Its id is
     * then stored so that later ongoing-call events for the same call pass isDispatchMatch.
     */
    private suspend fun mapOnGoingCallMessage(dto: AutoRetryMessage): CallDetailMessage? {
        val body = callRepository.getOnGoingCall() ?: return null
        if (body.call?.status != Call.CallStatus.DISPATCHING) return null

        body.call?.id?.let { onGoingCallRepository.updateCallId(it) }
        return CallDetailMessage(
            dto.callId,
            dto.originCallId,
            dto.rootCallId,
            dto.type,
            dto.content,
            body
        )
    }

    /**
     * During an active call, the chat text is saved as the last message and the new-message flag
     * is raised before returning. Outside an active call nothing is written.
     */
    private suspend fun handleLastMessage(dto: ChatEventRawMsgDto): ContentCallMessage? {
        if (!isActiveOnGoingCall()) return null
        val last = ContentCallMessage(dto.type, dto.callId, ModelMapper.toCallKind(dto.kind), dto.content)
        onGoingCallRepository.updateLastMessage(last.content)
        onGoingCallRepository.setHasNewMessage(true)
        return last
    }

    /**
     * The call is fetched before the type check, so a DRIVE_COMPLETE that is later dropped still
     * costs one getCall request. Only DRIVE_COMPLETE is filtered: with stored id "A" and message
     * callId "B" it returns null, and with no stored id it passes. All other types pass unchanged.
     */
    private suspend fun handleDriveComplete(dto: CompletedCallEventRawMsgDto): CallObjectMessage? {
        val call = callRepository.getCall(dto.callId)
        val message = CallObjectMessage(dto.type, dto.callId, ModelMapper.toCallKind(dto.kind), call)

        if (message.type == "DRIVE_COMPLETE") {
            val storedId = onGoingCallRepository.getCallId()
            if (!storedId.isNullOrEmpty() && storedId != message.callId) return null
        }
        return message
    }

    /**
     * This and the mappers below are pure field copies with no network or store access. Where a
     * kind is present, it is converted through ModelMapper.toCallKind.
     */
    private fun mapTrackingMessage(dto: TrackingEventRawMsgDto): LocationSendMessage {
        return LocationSendMessage(
            dto.type,
            dto.callId,
            ModelMapper.toCallKind(dto.kind),
            dto.sendType,
            dto.lat,
            dto.lng
        )
    }

    private fun mappingFareModel(message: RidingMeterRawMsgDto): FareMessage {
        return FareMessage(
            message.type,
            message.callId,
            ModelMapper.toCallKind(message.kind),
            message.fare,
            message.base,
            message.distance,
            message.seconds,
            message.pureDistanceFare,
            message.pureTimeFare,
            message.distanceFare,
            message.timeFare
        )
    }

    private fun mapNotificationMessage(dto: RawEventPushMessageDto): PushMessage {
        return PushMessage(
            dto.type,
            dto.title,
            dto.message,
            dto.uri,
            dto.userId
        )
    }

    private fun mapUriNotificationMessage(dto: RawLandingPushMessageDto): NotificationMessage {
        return NotificationMessage(
            dto.type,
            dto.title,
            dto.message,
            dto.uri
        )
    }

    private fun mapCallTextMessage(dto: NearDestinationRawMsgDto): CallContentMessage {
        return CallContentMessage(
            dto.type,
            dto.callId,
            dto.content
        )
    }

    /**
     * Maps each status to the event type it accepts: DISPATCHED or USER_WAITING need "DISPATCH",
     * DRIVER_ARRIVED needs "ARRIVAL", and DRIVING needs "DRIVE". A null call or any other status
     * rejects the event.
     */
    private fun isStatusTypeMatch(dto: OnGoingCallEventRawMsgDto, detail: CallDetail?): Boolean {
        val call = detail?.call ?: return false
        return when (call.status) {
            Call.CallStatus.DISPATCHED, Call.CallStatus.USER_WAITING -> {
                "DISPATCH" == dto.type
            }
            Call.CallStatus.DRIVER_ARRIVED -> {
                "ARRIVAL" == dto.type
            }
            Call.CallStatus.DRIVING -> {
                "DRIVE" == dto.type
            }
            else -> false
        }
    }

    /**
     * Steps run in this order: fetch, identity check, store the call id, record a pending
     * auto-retry, and only then the status/type check. As a result, an event rejected by
     * isStatusTypeMatch has still updated the stored call id and possibly the pending auto-retry
     * id.
     */
    private suspend fun handleCallDetailMessage(dto: OnGoingCallEventRawMsgDto): CallDetailCallMessage? {
        val callDetail = callRepository.getOnGoingCall() ?: return null

        if (!isDispatchMatch(callDetail)) return null

        callDetail.call?.id?.let { onGoingCallRepository.updateCallId(it) }

        val message = CallDetailCallMessage(
            dto.type,
            dto.callId,
            ModelMapper.toCallKind(dto.kind),
            callDetail
        )

        callDetail.call?.let { call ->
            if (call.isAutoRetryCall() && call.status in retryStatuses) {
                onGoingCallRepository.setPendingDispatchedAutoRetryCallId(call.id)
            }
        }

        if (!isStatusTypeMatch(dto, callDetail)) return null

        return message
    }

    /**
     * Accepts a FORCED call that is currently DRIVING even if no id is stored or the ids differ.
     * Otherwise both ids must be non-empty and equal, so an empty stored id never matches an empty
     * call id.
     */
    private suspend fun isDispatchMatch(callDetail: CallDetail): Boolean {
        val call = callDetail.call ?: return false
        val storedCallId = onGoingCallRepository.getCallId()
        return (call.status == Call.CallStatus.DRIVING && call.kind == Call.CallKind.FORCED) ||
            (!storedCallId.isNullOrEmpty() && !call.id.isNullOrEmpty() && call.id == storedCallId)
    }
    /**
     * These are the statuses in which an auto-retry call is recorded as a pending dispatched
     * retry.
     */
    private val retryStatuses = arrayOf(
        Call.CallStatus.DISPATCHED,
        Call.CallStatus.USER_WAITING
    )
    /**
     * runCatching turns any failure of getOnGoingCall into false, so approach and chat events are
     * dropped instead of throwing. DISPATCHING counts as active here, although isStatusTypeMatch
     * rejects it.
     */
    private suspend fun isActiveOnGoingCall(): Boolean {
        val callDetail = runCatching { callRepository.getOnGoingCall() }.getOrNull() ?: return false
        return when (callDetail.call?.status) {
            Call.CallStatus.DISPATCHED,
            Call.CallStatus.USER_WAITING,
            Call.CallStatus.DRIVER_ARRIVED,
            Call.CallStatus.DRIVING,
            Call.CallStatus.DISPATCHING -> true
            else -> false
        }
    }

}
